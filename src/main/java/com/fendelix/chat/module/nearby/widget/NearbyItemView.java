/*
 * Shows one nearby entry as a bubble: it binds an avatar and a label from a NearbyInfo and plays
 * staggered scale and alpha animations on the content view. Each animation waits itemIndex *
 * dividerTime + startDelay before starting. isShowing records whether an appear animation has
 * finished, and it gates both start methods: appear runs only while it is false, and disappear
 * only while it is true. prevAnim holds the most recent animation so that reset or the next start
 * can cancel it.
 */
package com.fendelix.chat.module.nearby.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fendelix.chat.app.user.UserStatus;
import com.fendelix.chat.data.model.nearby.NearbyInfo;
import com.fendelix.chat.data.model.user.User;
import com.fendelix.chat.databinding.ItemNearByBinding;
import com.fendelix.chat.widget.animtebtn.ElasticInterpolator;
import com.fendelix.chat.widget.animtebtn.SmoothStepInterpolator;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class NearbyItemView extends ConstraintLayout {

    public ItemNearByBinding itemNearByBinding;

    public Animator prevAnim;

    /**
     * Set to true only when an appear animation ends without being cancelled, and back to false
     * whenever a disappear animation ends.
     */
    public boolean isShowing = false;

    public NearbyItemView(Context context) {
        super(context);
        init();
    }

    public NearbyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NearbyItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        itemNearByBinding = ItemNearByBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    private boolean isVip() {
        return UserStatus.INSTANCE.isVip2();
    }

    public void loadNearbyInfo(NearbyInfo nearbyInfo) {
        clearRequestInner();
        // A null info leaves the previously bound avatar and label in place.
        if (nearbyInfo == null) {
            return;
        }
        User user = nearbyInfo.getAnchorInfo();
        if (user != null) {
            itemNearByBinding.avatar.setImageURI(user.getAvatar());
        } else {
            // With no anchor attached, a fixed local drawable replaces the avatar.
            itemNearByBinding.avatar.setImageResource(2131231549);
        }
        // VIP users see the anchor's country, and others see the distance string exactly as
        // received; either is blanked when empty.
        if (isVip()) {
            if (user != null && !TextUtils.isEmpty(user.getCountry())) {
                itemNearByBinding.distance.setText(user.getCountry());
            } else {
                itemNearByBinding.distance.setText("");
            }
        } else {
            if (!TextUtils.isEmpty(nearbyInfo.getDistance())) {
                DecimalFormat decimalFormat = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                itemNearByBinding.distance.setText(nearbyInfo.getDistance());
            } else {
                itemNearByBinding.distance.setText("");
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (itemNearByBinding != null) {
            clearRequestInner();
        }
    }

    private void clearRequestInner() {
    }

    public void reset() {
        // Both started and paused animations are cancelled here, and the content is scaled to zero
        // so it stays hidden until the next appear.
        if (prevAnim != null && (prevAnim.isStarted() || prevAnim.isPaused())) {
            prevAnim.cancel();
            prevAnim = null;
        }
        // isShowing is left unchanged, so a view that had finished appearing ignores
        // startAppearAnim until a disappear animation ends.
        if (itemNearByBinding != null) {
            itemNearByBinding.content.setScaleX(0f);
            itemNearByBinding.content.setScaleY(0f);
        }
    }

    public void startAppearAnim(int itemIndex, int dividerTime, int animDuration, int startDelay, AnimatorListenerAdapter animatorListenerAdapter) {
        if (isShowing) { // 已经显示时不再重复播放出现动画
            return;
        }
        // Only a started animation, including one still in its start delay, is cancelled here, and
        // its own cancel callback fires. A paused one is left as it is.
        if (prevAnim != null && prevAnim.isStarted() && !prevAnim.isPaused()) {
            prevAnim.cancel();
        }
        itemNearByBinding.content.setAlpha(0f); // 防抖动，这里让起始alpha为0
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(itemNearByBinding.content, "scaleX", 0, 1f);
        // Both scale animations use an elastic curve over the full duration, while alpha finishes
        // in a third of it, e.g. 600 gives 200.
        objectAnimatorX.setInterpolator(new ElasticInterpolator(0.38f));
        objectAnimatorX.setDuration(animDuration);

        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(itemNearByBinding.content, "scaleY", 0, 1f);
        objectAnimatorY.setInterpolator(new ElasticInterpolator(0.38f));
        objectAnimatorY.setDuration(animDuration);

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(itemNearByBinding.content, "alpha", 0f, 1f);
        objectAnimator3.setDuration(animDuration / 3);
        objectAnimator3.setInterpolator(new SmoothStepInterpolator());
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY, objectAnimator3);
        // For example, itemIndex 3, dividerTime 80 and startDelay 100 delay the start by 340.
        animatorSet.setStartDelay(itemIndex * dividerTime + startDelay);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animator) {
                if (animatorListenerAdapter != null) {
                    animatorListenerAdapter.onAnimationStart(animator);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animatorSet.removeAllListeners();
                if (animatorListenerAdapter != null) {
                    animatorListenerAdapter.onAnimationEnd(animator);
                }
                // Animator.cancel reports onAnimationCancel before onAnimationEnd, so a cancelled
                // appear never sets isShowing.
                if (!canceled) {
                    isShowing = true;
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                canceled = true;
                if (animatorListenerAdapter != null) {
                    animatorListenerAdapter.onAnimationCancel(animator);
                }
            }
        });
        animatorSet.start();
        // prevAnim is replaced without clearing the old reference, which keeps it available for
        // the next cancel check.
        prevAnim = animatorSet;
    }


    public void startDisappearAnim(int itemIndex, int dividerTime, int animDuration, int startDelay, Animator.AnimatorListener listener) {
        if (!isShowing) {
            return;
        }
        // Unlike appear, this also cancels a started animation that is paused.
        if (prevAnim != null && prevAnim.isStarted()) {
            prevAnim.cancel();
        }
        itemNearByBinding.content.setAlpha(1f); // 防抖动，这里让起始alpha为1
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(itemNearByBinding.content, "scaleX", 1f, 0f);
        objectAnimatorX.setDuration(animDuration);

        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(itemNearByBinding.content, "scaleY", 1, 0);
        objectAnimatorY.setDuration(animDuration);

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(itemNearByBinding.content, "alpha", 1f, 0f);
        objectAnimator3.setDuration(animDuration);

        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(objectAnimatorX, objectAnimatorY, objectAnimator3);
        animatorSet.setStartDelay(itemIndex * dividerTime + startDelay);
        // An interpolator set on the AnimatorSet applies to all three child animations, which also
        // share the same duration.
        animatorSet.setInterpolator(new SmoothStepInterpolator());
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                if (listener != null) {
                    listener.onAnimationStart(animator);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animatorSet.removeAllListeners();
                if (listener != null) {
                    listener.onAnimationEnd(animator);
                }
                // Because a cancel also ends the animation, even an interrupted disappear marks
                // the view as not showing.
                isShowing = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                if (listener != null) {
                    listener.onAnimationCancel(animator);
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.start();
        prevAnim = animatorSet;
    }
}
