/*
 * Shows a screen of nearby anchors backed by a NearbyLayout, and serves as that layout's click and
 * pool-empty listener. Every onResume swaps in a fresh NearbyLayout and posts a fetch of nearby
 * anchors through Retrofit and RxJava. The fetch keeps the list only when it has exactly 20
 * entries, shows the user's own location, and hands the data to the layout together with this
 * fragment as listener. onPoolEmpty runs the same fetch again but refills the existing layout
 * without passing a listener. onPause schedules a delayed teardown. The nearbyLayout and
 * disposable fields are shared by these paths, and the teardown compares layout instances so that
 * it does not undo a newer resume.
 */
package com.fendelix.chat.module.nearby;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fendelix.chat.activity.AlioHostActivity;
import com.fendelix.chat.app.user.UserCenter;
import com.fendelix.chat.app.user.UserStatus;
import com.fendelix.chat.data.ApiResponse;
import com.fendelix.chat.data.api.ApiResponseHandler;
import com.fendelix.chat.data.api.NearbyApi;
import com.fendelix.chat.data.model.nearby.NearbyInfo;
import com.fendelix.chat.data.model.nearby.NearbyResponse;
import com.fendelix.chat.databinding.FragmentNearByBinding;
import com.fendelix.chat.module.base.BaseFragment;
import com.fendelix.chat.module.billing.vip.VipSubActivity;
import com.fendelix.chat.module.detail.DetailFragment;
import com.fendelix.chat.module.nearby.widget.NearbyLayout;
import com.fendelix.chat.util.UiUtils;
import com.fendelix.chat.util.network.ApiClient;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Function;

public class NearByFragment extends BaseFragment implements NearbyLayout.NearbyClickListener {

    private FragmentNearByBinding mFragmentNearByBinding;
    private NearbyLayout nearbyLayout;
    private Disposable disposable;

    /**
     * The only argument is the boolean "transparent", set to true.
     */
    public static Bundle createBundle() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("transparent", true);
        return bundle;
    }

    public static NearByFragment newInstance(Bundle bundle) {
        NearByFragment fragment = new NearByFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mFragmentNearByBinding = FragmentNearByBinding.inflate(inflater, container, false);
        return mFragmentNearByBinding.getRoot();
    }

    @Override
    public void apply() {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UiUtils.setHeightToStatusBar(mFragmentNearByBinding.space);
        mFragmentNearByBinding.ivBack.setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View view) {
        mActivity.finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The binding is null until createContentView has run, and a finishing or destroyed
        // activity gets no new layout or request.
        if (mFragmentNearByBinding == null) {
            return;
        }
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }

        // With an empty avatar URL the avatar view keeps whatever it showed before.
        if (!TextUtils.isEmpty(UserCenter.getCurrentLoginUser().getAvatar())) {
            mFragmentNearByBinding.avatar.setImageURI(UserCenter.getCurrentLoginUser().getAvatar());
        }
        // A layout from an earlier resume that the delayed onPause teardown has not yet removed is
        // dropped here before the replacement is added.
        if (nearbyLayout != null) {
            mFragmentNearByBinding.nearbyLayout.removeView(nearbyLayout);
            nearbyLayout = null;
        }
        nearbyLayout = new NearbyLayout(getContext());
        // The -1 values are MATCH_PARENT, so the new layout fills the container.
        mFragmentNearByBinding.nearbyLayout.addView(nearbyLayout, new ConstraintLayout.LayoutParams(-1, -1));
        // Posting defers the request until the main thread handles this runnable, after the new
        // layout has been added.
        nearbyLayout.post(new Runnable() {
            @Override
            public void run() {
                // The subscription is kept in disposable so that onPoolEmpty and the onPause
                // teardown can cancel it.
                disposable = ApiClient.getRetrofit()
                        .create(NearbyApi.class)
                        .fetchNearbyAnchors()
                        .map(new Function() {
                            @Override
                            public Object apply(Object o) throws Throwable {
                                ApiResponse<NearbyResponse> response = (ApiResponse<NearbyResponse>) o;
                                return trimNearbyInfos(response);
                            }

                            // 只保留恰好20条的结果，否则清空列表
                            public ApiResponse<NearbyResponse> trimNearbyInfos(ApiResponse<NearbyResponse> response) throws Throwable {
                                if (response.isSuccess() && response.getData() != null && response.getData().getNearbyInfos() != null) {
                                    // A list of 19 or 21 entries leaves here empty, but the
                                    // response itself still goes on to handleNearbyResponse.
                                    if (response.getData().getNearbyInfos().size() != 20) {
                                        response.getData().getNearbyInfos().clear();
                                    }
                                }
                                return response;
                            }
                        })
                        .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe((response) -> {
                            // Errors are only printed, and the layout then receives no data.
                            handleNearbyResponse((ApiResponse) response);
                        }, (e) -> ((Throwable) e).printStackTrace());
            }

            // The rest runs only when ApiResponseHandler.handleApiResponse returns false; the
            // location label updates at once, while the layout update is posted again.
            private void handleNearbyResponse(ApiResponse response) throws Throwable {
                if (!ApiResponseHandler.handleApiResponse(response)) {
                    setSelfLocation((NearbyResponse) response.getData());
                    if (nearbyLayout != null) {
                        nearbyLayout.post(() -> {
                            applyNearbyData(response);
                        });
                    }
                }
            }

            private void applyNearbyData(ApiResponse response) {
                // The first load registers this fragment as the click listener; later refills
                // through onPoolEmpty use the one-argument apply. The layout may have been torn
                // down by onPause before this posted call runs.
                if (nearbyLayout != null) {
                    nearbyLayout.apply((NearbyResponse) response.getData(), NearByFragment.this);
                }
            }
        });
    }

    /**
     * The binding check covers responses that arrive once the view is gone; an empty location
     * hides the label rather than showing stale text.
     */
    public void setSelfLocation(NearbyResponse nearbyResponse) {
        if (mFragmentNearByBinding == null) {
            return;
        }
        if (TextUtils.isEmpty(nearbyResponse.getLocation())) {
            mFragmentNearByBinding.tvSelfLocation.setVisibility(View.GONE);
            return;
        }
        mFragmentNearByBinding.tvSelfLocation.setText(nearbyResponse.getLocation());
        mFragmentNearByBinding.tvSelfLocation.setVisibility(View.VISIBLE);
    }

    @SuppressLint("AutoDispose")
    @Override
    public void onPoolEmpty() {
        // Any fetch still in flight is disposed first, so only the newest request reaches the
        // layout.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = ApiClient.getRetrofit()
                .create(NearbyApi.class)
                .fetchNearbyAnchors()
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Throwable {
                        ApiResponse<NearbyResponse> response = (ApiResponse<NearbyResponse>) o;
                        return trimNearbyInfos(response);
                    }

                    // 只保留恰好20条的结果，否则清空列表
                    public ApiResponse<NearbyResponse> trimNearbyInfos(ApiResponse<NearbyResponse> response) throws Throwable {
                        if (response.isSuccess() && response.getData() != null && response.getData().getNearbyInfos() != null) {
                            if (response.getData().getNearbyInfos().size() != 20) {
                                response.getData().getNearbyInfos().clear();
                            }
                        }
                        return response;
                    }
                })
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((response) -> handleNearbyResponse((ApiResponse) response), (e) -> ((Throwable) e).printStackTrace());
    }

    /**
     * Same checks as the first-load path, but the posted step refills the layout without
     * re-registering a listener.
     */
    private void handleNearbyResponse(ApiResponse response) throws Throwable {
        if (!ApiResponseHandler.handleApiResponse(response)) {
            setSelfLocation((NearbyResponse) response.getData());
            if (nearbyLayout != null) {
                nearbyLayout.post(() -> applyNearbyData(response));
            }
        }
    }

    private void applyNearbyData(ApiResponse response) {
        // The layout may have been torn down by onPause before this posted call runs.
        if (nearbyLayout != null) {
            nearbyLayout.apply((NearbyResponse) response.getData());
        }
    }

    @Override
    public void onClickNearbyInfo(NearbyInfo info) {
        // Without a logged-in user or VIP status a click opens the subscription page with the
        // source "nearby"; VIP users get the anchor's detail page only when the user id is
        // non-empty, and other clicks are ignored.
        if (UserCenter.getCurrentLoginUser() == null || !UserStatus.INSTANCE.isVip2()) {
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                VipSubActivity.launch(getActivity(), "nearby");
            }
        } else {
            if (info != null && info.getAnchorInfo() != null && !TextUtils.isEmpty(info.getAnchorInfo().getUserId())) {
                AlioHostActivity.launch(getContext(), AlioHostActivity.ANCHOR_DETAIL_TYPE, DetailFragment.createBundle(info.getAnchorInfo().getUserId()));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Teardown is delayed by 20 through sendUiRunnable. It stops the paused layout's animation
        // and drops it; unless onResume has already rebuilt the layout, it also disposes the request.
        final NearbyLayout pausedLayout = nearbyLayout;
        sendUiRunnable(new Runnable() {
            @Override
            public void run() {
                if (pausedLayout != null) {
                    pausedLayout.stopNearbyAnimation();
                    // If onResume has already removed this layout from the container, removeView
                    // finds nothing to remove.
                    mFragmentNearByBinding.nearbyLayout.removeView(pausedLayout);
                }
                // When onResume has already installed a new layout, the field and its fresh
                // request are left alone.
                if (nearbyLayout == pausedLayout) {
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    nearbyLayout = null;
                }
            }
        }, 20L);
    }
}
