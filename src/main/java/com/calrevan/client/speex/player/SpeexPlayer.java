package com.calrevan.client.speex.player;

/** The voice recordings' playback as a whole: stopping it stops the recording playing. */
public final class SpeexPlayer {

    private static final SpeexPlayer instance = new SpeexPlayer();

    public static SpeexPlayer getInstance() {
        return instance;
    }

    public void stop() {
        AudioPlayer.getInstance().stop();
    }
}
