/*
 * When playback finishes, sets the view's state to END, logs it, and forwards the MediaPlayer to
 * the view's VideoEndedListener if one is set; a later play() on END seeks to 0 and restarts.
 */
package com.calrevan.personal.views;

import android.media.MediaPlayer;

/**
 * 播放完视频监听
 */
final class CompletionListener implements MediaPlayer.OnCompletionListener {
    final TextureVideoView videoView;

    CompletionListener(TextureVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        videoView.state = TextureVideoView.State.END;
        TextureVideoView.logMessage("Video has ended.");
        if (videoView.listener != null) {
            videoView.listener.onVideoEnded(mp);
        }
    }
}
