/*
 * Maps input x to ((2x - 1)^3 + 1) / 2: fast at both ends, momentarily still at x = 0.5.
 */
package com.fendelix.chat.widget.animtebtn;

import android.view.animation.Interpolator;

public class EaseInOutCubicInterpolator implements Interpolator {
	@Override
	public float getInterpolation(float input) {
		float r = 2 * input - 1;
		return (r * r * r + 1) * .5f;
	}
}
