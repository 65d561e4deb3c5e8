/*
 * Stops the preview's audio-icon animation and parks it on frame 2, however playback ended.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.graphics.drawable.AnimationDrawable;

/** Playback is over: the audio icon stops on its resting frame. */
final class AudioPlayCallback implements Runnable {
    private final PreviewTalkImageActivity activity;
    private final AnimationDrawable animation;

    AudioPlayCallback(PreviewTalkImageActivity activity, AnimationDrawable animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void run() {
        animation.stop();
        animation.selectDrawable(2);
        // Clears the activity's current animation only if it is still this one, so a newer
        // playback's animation is kept.
        if (activity.animation == animation) {
            activity.animation = null;
        }
    }
}
