/*
 * Playback callback for the evaluation's recorded comment: preparation and progress are ignored,
 * while completion, interruption and error all run the same stopper, so the icon comes to rest
 * however playback ends.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.graphics.drawable.AnimationDrawable;

import dorvonia.play.PlayCallback;

/** Follows the recorded comment played on the evaluation: its icon rests again when playback ends. */
final class AudioPlayListener implements PlayCallback {
    private final EvaluateActivity activity;
    private final AnimationDrawable animation;
    private final PlayAnimationStopper stopper;

    AudioPlayListener(EvaluateActivity activity, AnimationDrawable animation, PlayAnimationStopper stopper) {
        this.activity = activity;
        this.animation = animation;
        this.stopper = stopper;
    }

    @Override
    public final void onPrepared() {
    }

    @Override
    public final void onPlaying(long curPosition) {
    }

    /**
     * Each of the three ending callbacks delegates to the same stopper, so a change to how the
     * icon rests belongs in the stopper alone.
     */
    @Override
    public final void onCompletion() {
        stopper.run();
    }

    @Override
    public final void onInterrupt() {
        stopper.run();
    }

    @Override
    public final void onError() {
        stopper.run();
    }
}
