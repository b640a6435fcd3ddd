/*
 * Shows a rating prompt as a full-screen, non-cancelable DialogFragment with five stars. While the
 * user is idle, a looping animator slides a hand icon across the stars and lights them in step. A
 * tap on a star stops the hand and fixes the rating. The fifth star opens the app's store page and
 * closes. Any lower star slides the title, stars and hint up 200dp and then enables a feedback
 * field and a submit button; submit shows a thanks toast and closes. Opening the view also records
 * a "rate_showed" preference flag.
 */
package com.fendelix.chat.module.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fendelix.chat.R;
import com.fendelix.chat.app.AppSetup;
import com.fendelix.chat.data.cache.ConfigPreferences;
import com.fendelix.chat.databinding.RatingDialogBinding;
import com.fendelix.chat.module.base.BaseDialogFragment;
import com.fendelix.chat.util.ResUtils;
import com.fendelix.chat.util.ToastUtil;
import com.fendelix.chat.util.UiUtils;

public class RatingDialog extends BaseDialogFragment {

    /**
     * Last index passed to updateStars, from either the hand animation or a tap.
     */
    private int currentIndex = 0;
    private RatingDialogBinding ratingDialogBinding;
    /**
     * Left-to-right order; the array index is the star index used by updateStars.
     */
    private ImageView[] ivStarts;
    private ValueAnimator mIvHandlAnimator;


    /**
     * Set once the first low rating starts the slide-up and never cleared, so the slide runs at
     * most once per instance.
     */
    public boolean isAnimating = false;
    //是否从RTL还是LTR加载的,1 从LTR, -1 从RTL(阿拉伯语)
    public boolean isRtl = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflation because Window.requestFeature must be called before content is
        // added to the window.
        setStyle();
        ratingDialogBinding = RatingDialogBinding.inflate(inflater, container, false);
        //消耗点击事件
        ratingDialogBinding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The feedback label is the two strings joined with no separator.
        ratingDialogBinding.tvEmail.setText(getString(R.string.feedback) + getString(R.string.author_email));
        ratingDialogBinding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        ivStarts = new ImageView[]{ratingDialogBinding.ivStar1, ratingDialogBinding.ivStar2,
                ratingDialogBinding.ivStar3, ratingDialogBinding.ivStar4, ratingDialogBinding.ivStar5};

        for (int i = 0; i < ivStarts.length; i++) {
            // Each click listener needs its own effectively-final copy of the loop index.
            int starIndex = i;
            ivStarts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hiding the hand and cancelling the loop stop onHandAnimationUpdate from
                    // overwriting the star the user picked.
                    ratingDialogBinding.ivHand.setVisibility(View.GONE);
                    if (mIvHandlAnimator != null) {
                        mIvHandlAnimator.cancel();
                    }
                    updateStars(starIndex, true);
                }
            });
        }
        // Read once, before the animator starts; it only sets the direction of the hand's
        // horizontal movement.
        this.isRtl = UiUtils.isRtl((AppSetup.getContext()));

        // Values 0 to 190 map directly to dp of hand offset and, divided by 45, to star indexes 0
        // to 4. One sweep takes 3 s and repeats until cancelled.
        mIvHandlAnimator = ValueAnimator.ofInt(0, 190);
        mIvHandlAnimator.addUpdateListener(animation -> onHandAnimationUpdate(animation));
        mIvHandlAnimator.setDuration(3000);
        mIvHandlAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mIvHandlAnimator.start();
        // Back presses and outside taps no longer close it; only the close icon, the fifth star or
        // submit do.
        setCancelable(false);

        return ratingDialogBinding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mIvHandlAnimator != null) {
            mIvHandlAnimator.cancel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog && null != dialog.getWindow()) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Written each time the view is created, including when it is recreated.
        ConfigPreferences.getInstance().putBoolean("rate_showed", true);
    }

    @Override
    public void setStyle() {
        if (null != getDialog() && null != getDialog().getWindow()) {
            //设置背景透明
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);
        }
    }

    /**
     * Example: at value 100, alpha is 255 and the hand moves 100dp (−100dp in RTL). The star index
     * is 100/45 = 2. At 185, alpha is (190−185)×25 = 125 and the index is 4, so the hand fades out
     * over the last 10 units.
     */
    private void onHandAnimationUpdate(ValueAnimator animation) {
        int currentValue = (int) animation.getAnimatedValue();
        int dir = isRtl ? -1 : 1;
        if (currentValue < 180) {
            ratingDialogBinding.ivHand.setImageAlpha(255);
        } else {
            ratingDialogBinding.ivHand.setImageAlpha((190 - currentValue) * 25);
        }
        ratingDialogBinding.ivHand.setTranslationX(ResUtils.dpToPx(currentValue) * dir);
        updateStars(currentValue / 45, false);
    }

    /**
     * Stars before the index get level 1, the star at the index level 2, and later stars level 0.
     * Taps pass indexes 0 to 4.
     */
    private void updateStars(int currentIndex, boolean clickForSubmit) {
        this.currentIndex = currentIndex;

        for (int i = 0; i < ivStarts.length; i++) {
            if (i < currentIndex) {
                ivStarts[i].setImageLevel(1);
            } else if (i == currentIndex) {
                ivStarts[i].setImageLevel(2);
            } else {
                ivStarts[i].setImageLevel(0);
            }
        }
        if (clickForSubmit) {
            // Reached only by tapping the fifth star, since the animation passes false.
            if (currentIndex >= 4) {
                UiUtils.openAppStore(getActivity(), Uri.parse("market://details?id=com.fendelix.chat"));
                dismissAllowingStateLoss();
            } else if (!isAnimating) {
                isAnimating = true;
                ratingDialogBinding.ivThumb.setEnabled(false);
                ratingDialogBinding.tvTitle.setEnabled(false);

                // Each holder moves a view's y from where it is now to 200dp higher.
                PropertyValuesHolder aniTitle = PropertyValuesHolder.ofFloat("y", ratingDialogBinding.tvTitle.getY(), ratingDialogBinding.tvTitle.getY() - ResUtils.dpToPx(200));
                PropertyValuesHolder ivStar3 = PropertyValuesHolder.ofFloat("y", ratingDialogBinding.ivStar3.getY(), ratingDialogBinding.ivStar3.getY() - ResUtils.dpToPx(200));
                PropertyValuesHolder tvTap = PropertyValuesHolder.ofFloat("y", ratingDialogBinding.tvTap.getY(), ratingDialogBinding.tvTap.getY() - ResUtils.dpToPx(200));
                ObjectAnimator.ofPropertyValuesHolder(ratingDialogBinding.ivStar3, ivStar3);

                AnimatorSet submitAnimatorSet = new AnimatorSet();
                // All five stars use the ivStar3 holder, so each one ends at the third star's
                // starting y minus 200dp.
                submitAnimatorSet.playTogether(
                        ObjectAnimator.ofPropertyValuesHolder(ratingDialogBinding.tvTitle, aniTitle),
                        ObjectAnimator.ofPropertyValuesHolder(ratingDialogBinding.ivStar1, ivStar3),
                        ObjectAnimator.ofPropertyValuesHolder(ratingDialogBinding.ivStar2, ivStar3),
                        ObjectAnimator.ofPropertyValuesHolder(ratingDialogBinding.ivStar3, ivStar3),
                        ObjectAnimator.ofPropertyValuesHolder(ratingDialogBinding.ivStar4, ivStar3),
                        ObjectAnimator.ofPropertyValuesHolder(ratingDialogBinding.ivStar5, ivStar3),
                        ObjectAnimator.ofPropertyValuesHolder(ratingDialogBinding.tvTap, tvTap)
                );
                submitAnimatorSet.setDuration(300).start();
                // The feedback field, the email text and submit become usable only after the 300
                // ms slide ends; submit gets its click handler only at that point.
                submitAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ratingDialogBinding.et.setEnabled(true);
                        ratingDialogBinding.tvEmail.setEnabled(true);
                        ratingDialogBinding.tvSubmit.setEnabled(true);
                        ratingDialogBinding.tvSubmit.setOnClickListener(v -> onSubmitClick(v));
                    }
                });

            }
        }
    }

    /**
     * Shows the toast and closes; the text typed in the feedback field is not read here.
     */
    private void onSubmitClick(View view) {
        ToastUtil.showShort(AppSetup.getContext(), R.string.toast_thanks_for_sharing);
        dismissAllowingStateLoss();
    }


}
