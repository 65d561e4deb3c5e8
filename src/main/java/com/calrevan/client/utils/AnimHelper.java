package com.calrevan.client.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

/**
 * Loads an animation resource with the interpolator it is to run with.
 */
public final class AnimHelper {

    private AnimHelper() {
    }

    public static Animation loadAnimation(Context context, int animId, Interpolator interpolator) {
        Animation animation = AnimationUtils.loadAnimation(context, animId);
        animation.setInterpolator(interpolator);
        return animation;
    }
}
