package com.calrevan.client.speex.player;

import com.calrevan.client.EkuApplication;
import com.calrevan.common.StoragePaths;


import dorvonia.play.PlayCallback;
import dorvonia.play.Player;
import dorvonia.play.StreamType;

/**
 * Plays one voice recording of a consultation from the app's storage (the folder of its order,
 * or the shared md5 folder, under {@link StoragePaths#RES_DIR}) through the app's player
 * ({@link Player}), telling its listener how playback goes. The player last started is the one
 * {@link #getInstance()} answers, so a screen can stop whatever is playing.
 */
public final class AudioPlayer {

    private static AudioPlayer current = new AudioPlayer(null);

    private final String filePath;
    private PlayCallback listener;
    private Player player;

    private AudioPlayer(String filePath) {
        this.filePath = filePath;
    }

    /** A player of the recording audioPath kept in the folder (e.g. "42/" or "md5/"). */
    public static AudioPlayer create(String audioPath, String folder) {
        return new AudioPlayer(StoragePaths.RES_DIR + folder + audioPath);
    }

    public static AudioPlayer prepare(String audioPath, String folder) {
        return create(audioPath, folder);
    }

    /** The player last started (an idle one before any). */
    public static AudioPlayer getInstance() {
        return current;
    }

    public void setOnPlayListener(PlayCallback listener) {
        this.listener = listener;
    }

    public void setPlaybackListener(PlayCallback listener) {
        this.listener = listener;
    }

    public void setPlayListener(PlayCallback listener) {
        this.listener = listener;
    }

    /** Stops the recording playing elsewhere and plays this one. */
    public void play() {
        if (current != this) {
            current.stop();
        }
        current = this;
        if (player == null) {
            player = new Player(EkuApplication.appContext, listener);
        }
        player.play(filePath, StreamType.MUSIC);
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }
}
