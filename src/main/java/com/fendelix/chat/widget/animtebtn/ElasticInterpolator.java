/*
 * Damped sine curve that starts at 0, overshoots past 1 and settles toward it.
 */
package com.fendelix.chat.widget.animtebtn;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {

    public float period;

    public ElasticInterpolator(float period) {
        this.period = period;
    }

    @Override
    public float getInterpolation(float input) {
        // At input 0 the sine is sin(-π/2) = -1, giving 0; with period 0.2, input 1 gives 1 -
        // 2^-10, about 0.999.
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - period / 4) * (2 * Math.PI) /
                period) + 1);
    }
}
