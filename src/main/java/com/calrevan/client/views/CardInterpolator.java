package com.calrevan.client.views;

import android.view.animation.Interpolator;

/**
 * The pace of a doctor card popping up on the waiting screen: fast at first, a little past its
 * end, then settling back.
 */
public class CardInterpolator implements Interpolator {
    private static final float TENSION = 2.0f;

    @Override
    public float getInterpolation(float t) {
        t -= 1.0f;
        return t * t * ((TENSION + 1) * t + TENSION) + 1.0f;
    }
}
