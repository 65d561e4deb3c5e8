/*
 * Bridges the player's callbacks to a handler: completion, interruption and error each post empty
 * message 0, while the prepared and progress callbacks do nothing.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

import dorvonia.play.PlayCallback;

/** When the replayed recording ends (or fails), the handler stops its play animation. */
final class ReplayPlaybackListener implements PlayCallback {
    private final PreviewImageByViewPagerActivity activity;
    private final AnimationDrawable animation;
    private final Handler handler;

    ReplayPlaybackListener(PreviewImageByViewPagerActivity activity, AnimationDrawable animation, Handler handler) {
        this.activity = activity;
        this.animation = animation;
        this.handler = handler;
    }

    @Override
    public final void onPrepared() {
    }

    /**
     * Progress updates are ignored; only the end of playback matters here.
     */
    @Override
    public final void onPlaying(long curPosition) {
    }

    @Override
    public final void onCompletion() {
        // Posting rather than acting here leaves the animation stop to the handler's thread, not
        // the thread that calls back.
        handler.sendEmptyMessage(0);
    }

    @Override
    public final void onInterrupt() {
        handler.sendEmptyMessage(0);
    }

    @Override
    public final void onError() {
        handler.sendEmptyMessage(0);
    }
}
