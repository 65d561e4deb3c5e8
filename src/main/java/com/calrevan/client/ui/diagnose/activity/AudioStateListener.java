/*
 * Playback callback for the preview's recording: the icon animation starts once the player reports
 * it is prepared, and completion, interruption and error all hand off to the same
 * AudioPlayCallback, which stops it and releases the activity's reference.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.graphics.drawable.AnimationDrawable;

import dorvonia.play.PlayCallback;

/** Follows the recording played on the preview: the icon animates while it plays and rests after. */
final class AudioStateListener implements PlayCallback {
    private final PreviewTalkImageActivity activity;
    private final AnimationDrawable animation;
    private final AudioPlayCallback onEnd;

    AudioStateListener(PreviewTalkImageActivity activity, AnimationDrawable animation, AudioPlayCallback onEnd) {
        this.activity = activity;
        this.animation = animation;
        this.onEnd = onEnd;
    }

    @Override
    public final void onPrepared() {
        // Starting only when not running leaves an animation that is already playing undisturbed.
        if (!animation.isRunning()) {
            animation.start();
        }
    }

    @Override
    public final void onPlaying(long curPosition) {
    }

    /**
     * Every way playback ends goes through onEnd, so the icon never stays animating after the
     * recording stops.
     */
    @Override
    public final void onCompletion() {
        onEnd.run();
    }

    @Override
    public final void onInterrupt() {
        onEnd.run();
    }

    @Override
    public final void onError() {
        onEnd.run();
    }
}
