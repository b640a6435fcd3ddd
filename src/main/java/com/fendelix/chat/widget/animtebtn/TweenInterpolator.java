package com.fendelix.chat.widget.animtebtn;

import android.view.animation.Interpolator;

/**
 * Ease-in-out whose curve steepness is set by tension: 0 is linear, larger values start and end
 * more slowly. Passes through 0, 0.5 and 1 at input 0, 0.5 and 1.
 */
public class TweenInterpolator implements Interpolator {

    public float tension;

    public TweenInterpolator(float tension) {
        this.tension = tension;
    }

    @Override
    public float getInterpolation(float input) {
        float exponent = 1 + tension * 2;
        if (input < 0.5f) {
            return (float) (Math.pow(input * 2, exponent) / 2);
        }
        return (float) (1 - Math.pow((1 - input) * 2, exponent) / 2);
    }
}
