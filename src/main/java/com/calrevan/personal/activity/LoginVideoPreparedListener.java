/*
 * Loops the login video: each time playback ends, it seeks the player back to the start and plays
 * it again.
 */
package com.calrevan.personal.activity;

import android.media.MediaPlayer;

import com.calrevan.personal.views.TextureVideoView;

final class LoginVideoPreparedListener implements TextureVideoView.VideoEndedListener {

    final LoginActivity activity;

    LoginVideoPreparedListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onVideoEnded(MediaPlayer mp) {
        mp.seekTo(0);
        mp.start();
    }

}
