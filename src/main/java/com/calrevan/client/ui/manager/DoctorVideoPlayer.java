package com.calrevan.client.ui.manager;

import android.app.Activity;

import com.calrevan.common.view.VideoPlaybackHelper;

/**
 * Plays a doctor's video on a mobile connection: the user is warned that it uses data and the
 * video opens on confirmation ({@link VideoPlaybackHelper}).
 */
public final class DoctorVideoPlayer {

    private final VideoPlaybackHelper playback = new VideoPlaybackHelper();

    public void play(Activity activity, String videoUrl) {
        playback.playWithDataWarning(activity, videoUrl);
    }

    public void playVideo(Activity activity, String videoUrl) {
        playback.playWithDataWarning(activity, videoUrl);
    }
}
