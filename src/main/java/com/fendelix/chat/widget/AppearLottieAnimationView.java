/*
 * Wraps a Lottie view with fade transitions: showing fades alpha from 0 to 1 and then starts
 * playback, while hiding stops playback and fades to 0 before the view becomes GONE. A fadingOut
 * flag, set while a fade-out runs, lets a new request go through even though the visibility has
 * not changed yet.
 */
package com.fendelix.chat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public class AppearLottieAnimationView extends LottieAnimationView {
    private boolean fadingOut;

    public AppearLottieAnimationView(Context context) {
        super(context);
    }

    public AppearLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppearLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fades in or out, and does nothing when already at the target visibility, unless a fade-out
     * runs. INVISIBLE is handled exactly like GONE.
     */
    public void changeVisibility(int visibility) {
        // During a fade-out the view is still VISIBLE, so without the flag a request to show it
        // again would be ignored.
        if (getVisibility() == visibility && !fadingOut) {
            return;
        }
        switch (visibility) {
            case View.VISIBLE:
                setAlpha(0f);
                animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        // The view becomes visible only when the fade begins, with alpha already
                        // set to 0 above.
                        setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        playAnimation();
                    }
                }).start();
                break;
            case View.INVISIBLE:
            case View.GONE:
                animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        cancelAnimation();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        fadingOut = false;
                        setVisibility(View.GONE);
                        // Alpha is restored so that a later plain setVisibility(VISIBLE) shows the
                        // view fully opaque.
                        setAlpha(1f);
                        animation.removeAllListeners();
                    }
                }).start();
                // Set after start() so the flag marks the pending fade until onAnimationEnd clears
                // it.
                fadingOut = true;
                break;
        }
    }

}
