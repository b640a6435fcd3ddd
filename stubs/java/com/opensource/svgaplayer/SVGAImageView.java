// Stand-in for SVGAPlayer's animation view (the library is not served here; a renderer is not
// rebuilt): an ImageView that plays its SVGADrawable's placeholder once through its frames,
// reporting each step and the finish to its SVGACallback; stopAnimation stops it before the end
// (reported as onPause).
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGACallback callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageDrawable(videoItem == null ? null : new SVGADrawable(videoItem));
    }

    public void startAnimation() {
        Drawable d = getDrawable();
        if (!(d instanceof SVGADrawable)) {
            return;
        }
        cancel();
        SVGADrawable drawable = (SVGADrawable) d;
        int frames = drawable.getVideoItem().getFrames();
        ValueAnimator a = ValueAnimator.ofInt(0, frames - 1);
        a.setInterpolator(new LinearInterpolator());
        a.setDuration(frames * 1000L / drawable.getVideoItem().getFPS());
        int[] shown = {-1};
        a.addUpdateListener(animation -> {
            int frame = (int) animation.getAnimatedValue();
            if (frame == shown[0]) {
                return;
            }
            shown[0] = frame;
            drawable.setCurrentFrame(frame);
            if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) frames);
            }
        });
        a.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                }
                if (!canceled && callback != null) {
                    callback.onFinished();
                }
            }
        });
        animator = a;
        a.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            cancel();
            if (callback != null) {
                callback.onPause();
            }
        }
    }

    private void cancel() {
        ValueAnimator a = animator;
        animator = null;
        if (a != null) {
            a.cancel();
        }
    }
}
