/*
 * Smoothstep 3x² - 2x³: maps 0 to 0 and 1 to 1 with zero slope at both ends.
 */
package com.fendelix.chat.widget.animtebtn;

import android.view.animation.Interpolator;

public class SmoothStepInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        return (3.0f - 2.0f * input) * input * input;
    }
}
