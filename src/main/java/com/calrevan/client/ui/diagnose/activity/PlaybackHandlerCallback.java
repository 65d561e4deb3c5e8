package com.calrevan.client.ui.diagnose.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;

/** Stops the play animation on the UI thread once playback has ended, back on its idle frame. */
final class PlaybackHandlerCallback implements Handler.Callback {
    private final PreviewImageByViewPagerActivity activity;
    private final AnimationDrawable animation;

    PlaybackHandlerCallback(PreviewImageByViewPagerActivity activity, AnimationDrawable animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        animation.stop();
        animation.selectDrawable(2);
        if (activity.playingAnimation == animation) {
            activity.playingAnimation = null;
        }
        return true;
    }
}
