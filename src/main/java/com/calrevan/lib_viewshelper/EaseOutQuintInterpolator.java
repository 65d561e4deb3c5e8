package com.calrevan.lib_viewshelper;

import android.view.animation.Interpolator;

final class EaseOutQuintInterpolator implements Interpolator
{
	@Override
	public final float getInterpolation(final float input) {
		// Computes (input-1)^5 + 1: 0 gives 0, 1 gives 1 and 0.5 gives 0.96875, so most of the motion
		// happens early.
		final float t = input - 1.0f;
		return t * (t * t * t * t) + 1.0f;
	}
}
