package com.calrevan.client.ui.diagnose.activity;

import android.graphics.drawable.AnimationDrawable;

/** Puts the play icon back on its resting frame and forgets it as the playing animation. */
final class PlayAnimationStopper implements Runnable {
    private final EvaluateActivity activity;
    private final AnimationDrawable animation;

    PlayAnimationStopper(EvaluateActivity activity, AnimationDrawable animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void run() {
        animation.stop();
        animation.selectDrawable(2);
        EvaluateActivity.clearPlayingAnimation(activity);
    }
}
