/*
 * Marks the view prepared when asynchronous preparation completes, and starts playback if play()
 * was already requested and the surface is ready. Together with play() and
 * onSurfaceTextureAvailable, it makes whichever readiness event comes last start the video.
 */
package com.calrevan.personal.views;

import android.media.MediaPlayer;

/**
 * 视频准备器
 */
final class PreparedListener implements MediaPlayer.OnPreparedListener {
    final TextureVideoView videoView;

    PreparedListener(TextureVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        videoView.prepared = true;
        if (videoView.playRequested && videoView.surfaceReady) {
            TextureVideoView.logMessage("Player is prepared and play() was called.");
            videoView.play();
        }
        if (videoView.listener != null) {
            TextureVideoView.VideoEndedListener endedListener = videoView.listener;
        }
    }
}
