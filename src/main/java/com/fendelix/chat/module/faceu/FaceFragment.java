/*
 * Runs a camera-backed matching screen. onStartLoadClicked checks the network and camera
 * permission, asks FaceViewModel for an anchor list and shows a cover with search animations. Two
 * flags gate addItems: isFetchFinish is set when the list arrives and isScaleViewShowed is set
 * when the cover circle animation ends. So the anchors reach the FaceLayout only after both have
 * happened, in either order. A main-looper Handler carries message 10006, which starts the camera
 * preview 1500 ms after resume and after items are added; onPause removes that message, stops the
 * camera, clears window flags and schedules userLeft. FaceLayout reports back through Callback2:
 * empty queue, requeue, VIP banner and the end of the like animation, which opens the live
 * activity.
 */
package com.fendelix.chat.module.faceu;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.fendelix.chat.R;
import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.app.event.EventBusUtil;
import com.fendelix.chat.app.event.FollowUser;
import com.fendelix.chat.app.event.UserAccountEvent;
import com.fendelix.chat.app.user.UserStatus;
import com.fendelix.chat.data.model.ListItemData;
import com.fendelix.chat.data.model.faceu.UserClickLikeResponse;
import com.fendelix.chat.data.model.match.MatchAnchorItem;
import com.fendelix.chat.databinding.FragmentFaceBinding;
import com.fendelix.chat.module.base.BaseFragment;
import com.fendelix.chat.module.base.FragmentContract;
import com.fendelix.chat.module.faceu.view.FaceLayout;
import com.fendelix.chat.module.helper.FlagManager;
import com.fendelix.chat.module.live.AlioLiveActivity;
import com.fendelix.chat.util.AnimationHelper;
import com.fendelix.chat.util.ToastUtil;
import com.fendelix.chat.util.UiUtils;
import com.fendelix.chat.util.ViewExtensionsKt;
import com.fendelix.chat.util.network.NetworkUtils;
import com.fendelix.chat.widget.MatchDrawable;
import com.google.android.cameraview.AspectRatio;
import com.google.android.cameraview.CameraView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class FaceFragment extends BaseFragment<FragmentContract> implements FaceLayout.Callback2, EasyPermissions.PermissionCallbacks {
    /**
     * 标记是否获取到数据
     */
    public boolean isFetchFinish;
    /**
     * ScaleView动画是否结束
     */
    private boolean isScaleViewShowed;
    /**
     * Assigned in onCreateView and never reset in this class; the null checks elsewhere only
     * matter for calls that come before inflation.
     */
    private FragmentFaceBinding fragmentFaceBinding;
    public FaceViewModel faceViewModel;
    /**
     * Built in onViewCreated, while onResume, onPause and addItems call it directly, so those rely
     * on onViewCreated having run first.
     */
    public Handler handler;
    /**
     * Null after an empty response or at the start of each new search; addItems hands this list,
     * possibly null, to fl.addAnchors.
     */
    public List<MatchAnchorItem> matchAnchorItems;
    private CameraView mCameraView;
    /**
     * True only for the span of onRetryClicked's call into onStartLoadClicked, which then fades
     * the cover parts instead of switching them at once.
     */
    private boolean isStarting;
    public ObjectAnimator coverLabelAnimator;
    public MatchDrawable matchDrawable;
    /**
     * The mask fades in when the camera closes and is hidden at once when it opens, so it covers
     * the preview whenever no camera is running.
     */
    public CameraView.Callback callback = new CameraView.Callback() {
        @Override
        public void onCameraClosed(CameraView cameraView) {
            super.onCameraClosed(cameraView);
            AnimationHelper.setVisibilityWithFade(fragmentFaceBinding.cameraMask, View.VISIBLE);
        }

        @Override
        public void onPictureTaken(CameraView cameraView, byte[] bytes) {

        }

        @Override
        public void onCameraOpened(CameraView cameraView) {
            super.onCameraOpened(cameraView);
            fragmentFaceBinding.cameraMask.setVisibility(View.GONE);
        }
    };

    /**
     * Creates the CameraView once and reuses it. It always detaches it from any current parent
     * before adding it to fill the container, because adding a view that still has a parent
     * throws.
     */
    private void addCameraView() {
        if (mCameraView == null) {
            mCameraView = new CameraView(getActivity());
            mCameraView.setAdjustViewBounds(true);
            mCameraView.setAspectRatio(AspectRatio.of(2, 3));
            mCameraView.setFacing(1);
            mCameraView.setFlash(3);
            mCameraView.addCallback(callback);
        }
        if (mCameraView != null) {
            ViewExtensionsKt.removeSelf(mCameraView);
        }
        fragmentFaceBinding.videoLayoutContainer.addView(mCameraView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * Undoes setWindowFlags; onPause calls it so secure, lock-screen and keep-awake behaviour ends
     * with the screen.
     */
    private void clearWindowFlags() {
        if (UiUtils.isActivityAlive(getActivity())) {
            Window window = getActivity().getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                window.clearFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            }
        }
    }

    public static FaceFragment newInstance() {
        return new FaceFragment();
    }

    /**
     * If the loading overlay from onEmpty is showing, it is closed and the empty view shown. For a
     * null or empty list, isFetchFinish is still set but addItems is skipped here, so a circle
     * animation that ends later calls addItems with a null list.
     */
    private void onResponse(List<MatchAnchorItem> matchAnchorItems) {
        if (fragmentFaceBinding.loading.getRoot().getVisibility() == View.VISIBLE) {
            endSearchAnimation();
            fragmentFaceBinding.empty.setVisibility(View.VISIBLE);
        }
        isFetchFinish = true;
        if (matchAnchorItems == null || matchAnchorItems.size() < 1) {
            this.matchAnchorItems = null;
            return;
        }
        this.matchAnchorItems = matchAnchorItems;
        addItems();
    }

    /**
     * Only ever shows the VIP views; nothing here hides them again when the status is lost.
     */
    private void refreshVipView() {
        if (UserStatus.INSTANCE.isVip2()) {
            fragmentFaceBinding.coverVip.setVisibility(View.VISIBLE);
            fragmentFaceBinding.ivSelfVip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registration spans onAttach to onDetach, which is wider than the view's life, so
        // subscribers can run while the binding is not yet inflated.
        EventBusUtil.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentFaceBinding = FragmentFaceBinding.inflate(inflater, container, false);
        UiUtils.addStatusBarPadding(fragmentFaceBinding.loading.viewTop);
        // Both the loading header and the cover header are pushed below the status bar.
        UiUtils.addStatusBarPadding(fragmentFaceBinding.cover.headSpace);
        return fragmentFaceBinding.getRoot();
    }

    /**
     * Re-attaches and restarts the preview when it was never created, was detached by
     * stopCameraView, or isCameraOpened() returns false. Exceptions are only logged. It always returns true, so
     * the Handler callback counts message 10006 as handled.
     */
    private boolean startCamera() {
        try {
            if (mCameraView == null || mCameraView.getParent() == null || !mCameraView.isCameraOpened()) {
                addCameraView();
                mCameraView.start();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return true;
    }

    private void stopCameraView() {
        // Runs when the camera is either attached or open. Detaching it makes the next startCamera
        // see getParent() == null and attach and start it again; exceptions are ignored.
        if (mCameraView != null && (mCameraView.getParent() != null || mCameraView.isCameraOpened())) {
            try {
                AnimationHelper.setVisibilityWithFade(fragmentFaceBinding.cameraMask, View.VISIBLE);
                mCameraView.stop();
                ViewExtensionsKt.removeSelf(mCameraView);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBusUtil.unregister(this);
    }

    @Override
    public void playTopInner() {
        if (!UiUtils.isActivityAlive(getActivity())) {
            return;
        }
        if (fragmentFaceBinding != null) {
            fragmentFaceBinding.coverVipLeft.setVisibility(View.VISIBLE);
            fragmentFaceBinding.icVipLeft.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFinish() {
        fragmentFaceBinding.coverVipLeft.setVisibility(View.GONE);
        fragmentFaceBinding.icVipLeft.setVisibility(View.GONE);
    }

    /**
     * The leave button does not leave; it restarts the search exactly as a first start would.
     */
    private void onLeaveClicked(View view) {
        onStartLoadClicked();
    }

    @Override
    public void onPause() {
        // Clears the flag that onResume sets. If fl is not animating, userLeft is scheduled after
        // 200 ms, or after 1500 ms while fl reports billing.
        FlagManager.INSTANCE.clearFlags(32);
        if (!fragmentFaceBinding.fl.isAnimated()) {
            if (!fragmentFaceBinding.fl.isInBilling()) {
                handler.postDelayed(this::leaveAfterDelay, 200);
            } else {
                handler.postDelayed(this::leaveAfterLongDelay, 1500);
            }
        }
        if (handler != null) {
            // Dropping the pending 10006 keeps a queued camera start from reopening the preview
            // after the pause.
            handler.removeMessages(10006);
        }
        stopCameraView();
        clearWindowFlags();
        if (coverLabelAnimator != null) {
            coverLabelAnimator.cancel();
        }
        fragmentFaceBinding.cover.lottie.cancelAnimation();
        super.onPause();
    }

    private void leaveAfterDelay() {
        userLeft();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 372 is handled as the return from the video chat: flags are restored for
        // the next search and fl is told the chat ended.
        if (requestCode == 372) {
            setWindowFlags();
            fragmentFaceBinding.fl.onVideoChatEnded();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedReportEvent(FollowUser followUser) {
        // Skips the current card only while resumed, since the bus registration stays active
        // outside that state.
        if (isResumed()) {
            fragmentFaceBinding.fl.onSkip();
        }
    }

    @Override
    public void onResume() {
        // Restores the flag cleared in onPause, ends the clearing that userLeft started, and
        // resets the heart and title views before the delayed camera start.
        super.onResume();
        FlagManager.INSTANCE.setFlags(32);
        fragmentFaceBinding.fl.endClearing();
        fragmentFaceBinding.leftHeart.setAnimation(R.raw.face_card_orange);
        fragmentFaceBinding.rightHeart.setVisibility(View.GONE);
        fragmentFaceBinding.cover.tvTitle.setVisibility(View.VISIBLE);
        // 10006: start-camera message
        handler.sendMessageDelayed(handler.obtainMessage(10006), 1500);
    }

    /**
     * Checks run in order: live activity, network (shows a toast), then camera permission. A
     * denied or missing permission only triggers a request with code 6, and the empty permission
     * callbacks mean the user must tap again.
     */
    public void onStartLoadClicked() {
        final FragmentActivity activity = getActivity();
        if (!UiUtils.isActivityAlive(activity)) {
            return;
        }
        fragmentFaceBinding.cover.tvTitle.setVisibility(View.GONE);
        if (!NetworkUtils.isNetworkConnected(requireContext())) {
            ToastUtil.showLong(requireContext(), R.string.network_connect_error);
            return;
        }
        if (!EasyPermissions.hasPermissions(requireContext(), Manifest.permission.CAMERA)) {
            EasyPermissions.requestPermissions(activity, null, 6, Manifest.permission.CAMERA);
            return;
        }
        // Both gates and the old list are reset before the request, so stale results cannot
        // satisfy addItems for this search.
        isFetchFinish = false;
        isScaleViewShowed = false;
        matchAnchorItems = null;
        faceViewModel.requestOnCamList();
        fragmentFaceBinding.cover.getRoot().setVisibility(View.VISIBLE);
        if (isStarting) {
            AnimationHelper.setVisibilityWithFade(fragmentFaceBinding.cover.top, View.GONE);
            AnimationHelper.setVisibilityWithFade(fragmentFaceBinding.cover.loading, View.VISIBLE);
        } else {
            fragmentFaceBinding.cover.top.setVisibility(View.GONE);
            fragmentFaceBinding.cover.loading.setVisibility(View.VISIBLE);
        }
        setWindowFlags();
        // When the circle finishes, addItems runs at once if the list already came; otherwise
        // onResponse runs it when the list arrives.
        fragmentFaceBinding.cover.circle.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isScaleViewShowed = true;
                addItems();
            }
        });
        fragmentFaceBinding.cover.circle.start();
        fragmentFaceBinding.cover.lottie.playAnimation();
        fragmentFaceBinding.cover.ivAnim.startAnim();
        // Created once per view and reused. It scales cover.iv 1 → 1.2 → 1 every 1000 ms and repeats until
        // cancelled in onPause or stopCoverAnimations. The isStarted check avoids restarting it
        // from the first frame on a retry.
        if (coverLabelAnimator == null || coverLabelAnimator.getTarget() != fragmentFaceBinding.cover.iv) {
            PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.2f, 1f);
            PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.2f, 1f);
            coverLabelAnimator = ObjectAnimator.ofPropertyValuesHolder(fragmentFaceBinding.cover.iv, scaleXHolder, scaleYHolder);
            coverLabelAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            coverLabelAnimator.setDuration(1000);
        }
        if (!coverLabelAnimator.isStarted() && !coverLabelAnimator.isRunning()) {
            coverLabelAnimator.start();
        }
    }

    /**
     * FLAG_SECURE keeps the window out of screenshots and non-secure displays. The other three
     * flags are ORed into the current attributes so the screen stays on and shows over the lock
     * screen during matching.
     */
    public final void setWindowFlags() {
        if (UiUtils.isActivityAlive(getActivity())) {
            Window window = getActivity().getWindow();
            if (window != null) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
                WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                layoutParams.flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
                getActivity().getWindow().setAttributes(layoutParams);
            }
        }
    }

    /**
     * Puts the cover back in its idle state and starts fl clearing, which onResume ends. Each
     * view's animate() is cancelled before its visibility is set, so a running property animation
     * cannot carry on over that state.
     */
    public void userLeft() {
        if (fragmentFaceBinding != null) {
            fragmentFaceBinding.coverVipLeft.setVisibility(View.GONE);
            fragmentFaceBinding.icVipLeft.setVisibility(View.GONE);
            fragmentFaceBinding.fl.startClearing();
            fragmentFaceBinding.cover.top.animate().cancel();
            fragmentFaceBinding.cover.top.setVisibility(View.VISIBLE);

            fragmentFaceBinding.cover.loading.animate().cancel();
            fragmentFaceBinding.cover.loading.setVisibility(View.GONE);

            fragmentFaceBinding.cover.ivAnim.stopAnim();

            fragmentFaceBinding.cover.getRoot().animate().cancel();
            fragmentFaceBinding.cover.getRoot().setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAccountChanged(UserAccountEvent event) {
        refreshVipView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Only message 10006 is handled; any other message returns false and falls through to
        // normal handling.
        super.onViewCreated(view, savedInstanceState);
        // 启动相机
        handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 10006)
                return handleCameraMessage(msg);
            return false;
        });

        // NewInstanceFactory scoped to this fragment gives one FaceViewModel per fragment
        // instance; the list is observed with the view lifecycle so updates stop with the view.
        faceViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory()).get(FaceViewModel.class);
        faceViewModel.matchAnchorListLiveData.observe(getViewLifecycleOwner(), this::onAnchorListReceived);
        faceViewModel.requestLimitApi();
        fragmentFaceBinding.fl.setFaceViewModel(faceViewModel);
        fragmentFaceBinding.tvLeave.setOnClickListener(this::onLeaveClicked);
        // Posting defers the video start until the view has been laid out.
        fragmentFaceBinding.matchVideo.post(this::startMatchVideo);
        fragmentFaceBinding.fl.setPlayer(fragmentFaceBinding.matchVideo);
        fragmentFaceBinding.fl.setSharedViews(fragmentFaceBinding.leftHeart, fragmentFaceBinding.rightHeart, fragmentFaceBinding.noSoundLeft);
        fragmentFaceBinding.fl.setCallback(this);
        // Setting even a null listener makes the cover clickable, so taps on it do not reach the
        // cards underneath.
        fragmentFaceBinding.cover.getRoot().setOnClickListener(null);
        fragmentFaceBinding.cover.tvOk.setOnClickListener(this::onRetryClicked);
        refreshVipView();
    }

    /**
     * Without camera permission or a live activity, the message is consumed without starting
     * anything; the result is true in every case.
     */
    private boolean handleCameraMessage(Message msg) {
        if (EasyPermissions.hasPermissions(AppSetup.getContext(), Manifest.permission.CAMERA)) {
            if (UiUtils.isActivityAlive(getActivity())) {
                return startCamera();
            }
        }
        return true;
    }

    private void leaveAfterLongDelay() {
        userLeft();
    }

    /**
     * Releases the search drawable that onEmpty created and shows the left heart that onEmpty hid.
     */
    public void endSearchAnimation() {
        if (matchDrawable != null) {
            matchDrawable.release();
            matchDrawable = null;
        }
        fragmentFaceBinding.loading.getRoot().setVisibility(View.GONE);
        fragmentFaceBinding.leftHeart.setVisibility(View.VISIBLE);
    }

    private void startMatchVideo() {
        fragmentFaceBinding.matchVideo.start();
    }

    /**
     * When getItems() is null, nothing happens here, so isFetchFinish stays false and the cover
     * waits for the next response.
     */
    private void onAnchorListReceived(ListItemData<MatchAnchorItem> anchorItemListItemData) {
        List<MatchAnchorItem> items = anchorItemListItemData.getItems();
        if (items != null) {
            onResponse(items);
        }
    }

    @Override
    public void onEmpty() {
        fragmentFaceBinding.empty.setVisibility(View.VISIBLE);
        if (matchDrawable != null) {
            matchDrawable.release();
            matchDrawable = null;
        }
        matchDrawable = new MatchDrawable();
        fragmentFaceBinding.loading.getRoot().setVisibility(View.VISIBLE);
        fragmentFaceBinding.loading.ivBg.setImageDrawable(matchDrawable);
        matchDrawable.start();
        fragmentFaceBinding.leftHeart.setVisibility(View.INVISIBLE);
    }

    @Override
    public void equeue() {
        if (fragmentFaceBinding != null) {
            endSearchAnimation();
            fragmentFaceBinding.empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void animateEnd(MatchAnchorItem anchor, UserClickLikeResponse state) {
        // Launches only with both anchor and response present; the flag passed is true exactly
        // when state.state equals 1.
        if (UiUtils.isActivityAlive(getActivity())) {
            if (anchor != null && state != null) {
                AlioLiveActivity.launchFromFace(this, anchor.getAnchorInfo(), state.state == 1);
            }
        }
    }

    private void onRetryClicked(View view) {
        // Set and reset around the call, so only this retry path uses the faded cover transitions.
        isStarting = true;
        onStartLoadClicked();
        isStarting = false;
    }

    /**
     * Runs only when both the list and the circle animation are done. It queues the camera start,
     * fades the cover out, stops its animations 300 ms later once the fade is under way, and hands
     * the list to fl.
     */
    public final void addItems() {
        if (isFetchFinish && isScaleViewShowed) {
            handler.sendMessageDelayed(handler.obtainMessage(10006), 1500);
            handler.postDelayed(() -> stopCoverAnimations(), 300L);
            AnimationHelper.setVisibilityWithFade(fragmentFaceBinding.cover.getRoot(), View.GONE);
            fragmentFaceBinding.fl.addAnchors(matchAnchorItems);
        }
    }

    private void stopCoverAnimations() {
        // The null check covers the runnable posted by addItems running after the view is gone.
        if (fragmentFaceBinding != null) {
            fragmentFaceBinding.cover.circle.cancel();
            fragmentFaceBinding.cover.lottie.cancelAnimation();
            fragmentFaceBinding.cover.ivAnim.stopAnim();
            if (coverLabelAnimator != null) {
                coverLabelAnimator.cancel();
            }
        }
    }
}
