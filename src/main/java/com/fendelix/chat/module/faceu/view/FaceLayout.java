/*
 * Runs a swipeable stack of anchor cards. Incoming items queue in pendingAnchors, and fillViews
 * turns them into FaceItemView children until two are on screen. Each card reports skips, matches,
 * unlock taps and limit hits back here through ItemCallback. Callback2 hears when the stack goes
 * from empty to non-empty (equeue) or from non-empty to empty (onEmpty). startClearing empties
 * everything, and until endClearing is called, skips neither count toward the rating prompt nor
 * ask for more anchors.
 */
package com.fendelix.chat.module.faceu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.fendelix.chat.data.cache.ConfigPreferences;
import com.fendelix.chat.data.model.faceu.UserClickLikeResponse;
import com.fendelix.chat.data.model.match.MatchAnchorItem;
import com.fendelix.chat.module.billing.vip.VipSubActivity;
import com.fendelix.chat.module.faceu.FaceFragment;
import com.fendelix.chat.module.faceu.FaceVipDialog;
import com.fendelix.chat.module.faceu.FaceViewModel;
import com.fendelix.chat.module.faceu.player.ShowVideoWrapPlayer;
import com.fendelix.chat.module.ui.dialog.RatingDialog;
import com.fendelix.chat.widget.AutoSwipeLayout;

import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class FaceLayout extends AutoSwipeLayout implements FaceItemView.ItemCallback {

    /**
     * Items not yet turned into views; removeAllViews clears it, so clearing the stack also drops
     * anything still queued.
     */
    public Queue<MatchAnchorItem> pendingAnchors = new LinkedList<>(); // 待播放队列
    /**
     * Set in onMatch and reset only in onVideoChatEnded, so it stays true for the whole match and
     * video chat.
     */
    public boolean animated = false;

    /**
     * True for one second after an unlock tap opens the VIP screen; a delayed resetBilling turns
     * it off again.
     */
    public boolean inBilling = false;
    public FaceVipDialog vipDialog;
    public Callback2 callback;

    public LottieAnimationView topLottie;
    public LottieAnimationView bottomLottie;
    public View sharedView;
    public ShowVideoWrapPlayer player;
    /**
     * A single set instance handed to every card this layout creates, so all cards share the same
     * record of played URLs.
     */
    public HashSet<String> playedUrls = new HashSet<>();
    public boolean clearing;
    public FaceViewModel viewModel;
    /**
     * Counts every maybeShowRating call for the life of the view and is never reset.
     */
    private int showCount;

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }


    private void resetBilling() {
        inBilling = false;
    }

    /**
     * Once the count reaches 15, a rating dialog is shown on this and every later call while the
     * "rate_showed" preference stays false; the context must be an AppCompatActivity or the cast
     * throws. It always rebinds the current top card afterwards.
     */
    private void maybeShowRating(String reason) {
        showCount++;
        if (showCount >= 15 && !ConfigPreferences.getInstance().getBoolean("rate_showed")) {
            RatingDialog dialog = new RatingDialog();
            dialog.show(((AppCompatActivity) getContext()).getSupportFragmentManager(), "RatingDialog");
        }
        updateTopView();
    }

    /**
     * Example: with one child and three queued items, one item is taken, leaving two children and
     * two items in the queue; with an empty queue it stops at once.
     */
    private void fillViews() {
        while (this.getChildCount() < 2) {
            if (!pendingAnchors.isEmpty()) {
                View view = createItemView(pendingAnchors.remove());
                this.addSwipeView(view);
            } else {
                break;
            }
        }
    }

    /**
     * Example: zero queued plus two children totals two, so a new list is requested; one queued
     * plus two children totals three, so nothing happens. The callback must be a FaceFragment, and
     * its view model is used rather than this layout's field.
     */
    private void requestMoreAnchors() {
        if (pendingAnchors.size() + this.getChildCount() <= 2) { // 需要刷新
            FaceFragment fragment = (FaceFragment) callback;
            if (fragment != null) {
                FaceViewModel viewModel = fragment.faceViewModel;
                if (viewModel != null) {
                    viewModel.requestOnCamList();
                }
            }
        }
    }

    /**
     * Hands the shared player to the top card; for a VIP card it also schedules
     * callback.playTopInner 300 ms later.
     */
    private void updateTopView() {
        FaceItemView view = (FaceItemView) getTopView();
        if (view != null) {
            if (callback != null && view.isVip()) {
                postDelayed(this::notifyPlayTopInner, 300);
            }
            view.bind(player);
        }
    }

    private void notifyPlayTopInner() {
        callback.playTopInner();
    }

    public FaceLayout(Context context) {
        this(context, null);
    }

    public FaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFaceViewModel(FaceViewModel viewModel1) {
        this.viewModel = viewModel1;
    }

    public void setInBilling(boolean inBilling) {
        this.inBilling = inBilling;
    }

    public void setPlayer(ShowVideoWrapPlayer player) {
        this.player = player;
    }

    public void setSharedViews(LottieAnimationView topLottie,
                               LottieAnimationView bottomLottie,
                               View sharedView) {
        this.topLottie = topLottie;
        this.bottomLottie = bottomLottie;
        this.sharedView = sharedView;
    }

    /**
     * Each card is stopped before removal; the removeAllViews override then empties the queue and
     * may fire onEmpty.
     */
    private void resetAndClear() {
        for (int i = 0; i < getChildCount(); i++) {
            FaceItemView itemView = (FaceItemView) getChildAt(i);
            if (itemView != null) {
                itemView.stop();
            }
        }
        removeAllViews();
        dismissVipDialog();
    }

    private void onVipClick(View v) {
        this.onUnlockClick();
    }

    /**
     * Each card gets the shared view model, played-URL set and Lottie views, and reports back to
     * this layout.
     */
    private View createItemView(MatchAnchorItem item) {
        FaceItemView itemView = new FaceItemView(getContext());
        itemView.setMatchAnchorItem(item);
        itemView.setFaceViewModel(viewModel);
        itemView.setPlayedUrl(playedUrls);
        itemView.setSharedViews(topLottie, bottomLottie, sharedView);
        itemView.setCallback(this);
        return itemView;
    }

    @Override
    public void removeAllViews() {
        // The queue is emptied first so nothing can refill the stack once it is cleared.
        pendingAnchors.clear();
        int count = this.getChildCount();
        super.removeAllViews();
        if (count > 0 && getChildCount() == 0) {
            Callback2 callback = this.callback;
            if (callback != null) {
                callback.onEmpty();
            }
        }
    }

    public void dismissVipDialog() {
        if (vipDialog != null) {
            vipDialog.dismiss();
            vipDialog = null;
        }
    }

    @Override
    public void removeTopView() {
        // 先添加 从而保证保持q里面待播放
        fillViews();
        // The count is taken before removal so onEmpty fires only on the step to zero: one child
        // with an empty queue ends at zero and fires it, while one child with a queued item is
        // topped up to two first and ends at one.
        int count = this.getChildCount();
        super.removeTopView();
        if (count > 0 && getChildCount() == 0) {
            Callback2 callback = this.callback;
            if (callback != null) {
                callback.onEmpty();
            }
        }
    }

    // 动画是否正在播放
    public boolean isAnimated() {
        return animated;
    }

    @Override
    public void onSkip() {
        // The listener hears onFinish before the card is removed; when not clearing, the rating
        // count also rebinds the new top card and may trigger a refill request.
        if (callback != null) {
            callback.onFinish();
        }
        removeTopView();
        if (!clearing) {
            maybeShowRating("onFinish");
            requestMoreAnchors();
        }
    }

    @Override
    public void onUnlockClick() {
        // The flag is raised before the VIP screen is launched and is cleared 1000 ms later.
        inBilling = true;
        VipSubActivity.launch(getContext(), "home_page_vip_dialog");
        postDelayed(() -> resetBilling(), 1000);
    }

    @Override
    public void addSwipeView(View child) {
        // equeue fires only when the stack goes from zero children to at least one.
        int count = this.getChildCount();
        super.addSwipeView(child);
        if (count == 0 && getChildCount() > 0) {
            Callback2 callback = this.callback;
            if (callback != null) {
                callback.equeue();
            }
        }
    }

    @Override
    public void onLimitReached() {
        // Only one dialog is shown at a time. The stored day-of-year allows at most one showing
        // per day value and is written before the dialog appears; any exception is printed and
        // ignored.
        if (vipDialog != null && vipDialog.isShowing()) {
            return;
        }
        try {
            int showDay = ConfigPreferences.getInstance().getInt("face_vip_dialog_show_day");
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int today = calendar.get(Calendar.DAY_OF_YEAR);
            if (today != showDay) {
                ConfigPreferences.getInstance().putInt("face_vip_dialog_show_day", today);
                dismissVipDialog();
                vipDialog = new FaceVipDialog(getContext());
                vipDialog.setRechargeListener(v -> onVipClick(v));
                vipDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void endClearing() {
        this.clearing = false;
    }

    public boolean isInBilling() {
        return inBilling;
    }

    @Override
    public void onMatch(MatchAnchorItem info, UserClickLikeResponse response) {
        // The item and the server response are passed on unchanged, and animated stays true until
        // onVideoChatEnded.
        animated = true;
        Callback2 callback = this.callback;
        if (callback != null) {
            callback.animateEnd(info, response);
        }
    }

    public void startClearing() {
        // The flag is set before the stack is cleared and stays set until endClearing is called.
        this.clearing = true;
        resetAndClear();
    }

    public void addAnchors(List<MatchAnchorItem> list) {
        // If the stack is empty and the list is null or empty, onEmpty fires and nothing is
        // queued. The rating counter advances only when cards are added to an empty stack.
        boolean is_first_add = getChildCount() == 0;
        if (is_first_add && (list == null || list.isEmpty())) {
            Callback2 callback = this.callback;
            if (callback != null) {
                callback.onEmpty();
            }
            return;
        }
        if (list != null) {
            pendingAnchors.addAll(list);
        }
        fillViews();
        if (is_first_add) {
            maybeShowRating("addAnchors");
        }
    }

    public void onVideoChatEnded() {
        // Unlike onSkip, this ignores the clearing flag and never asks for more anchors.
        animated = false;
        removeTopView();

        maybeShowRating("onVideoChatFinish");
    }

    /**
     * Receives events from the card stack; equeue and onEmpty mark the stack becoming non-empty
     * and becoming empty.
     */
    public interface Callback2 {
        void playTopInner();

        void animateEnd(MatchAnchorItem item, UserClickLikeResponse response);

        void onFinish();

        void equeue();

        void onEmpty();
    }
}
