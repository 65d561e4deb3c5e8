/*
 * Playback stream choice; Player compares getType with VOICE_TYPE to pick the voice-call stream
 * and sends everything else to the music stream.
 */
package dorvonia.play;

/**
 * 媒体流类型
 */
public enum StreamType {

    /**
     * 电话播放类型，话筒模式
     */
    VOICE(1, "voice"),
    /**
     * 媒体播放类型，扬声器播放
     */
    MUSIC(2, "music");

    public final static int VOICE_TYPE = 1;

    public final static int MUSIC_TYPE = 2;

    private int type;

    private String suffix;

    StreamType(int type, String suffix) {
        this.type = type;
        this.suffix = suffix;
    }

    public final int getType() {
        return this.type;
    }

    public final String getSuffix() {
        return this.suffix;
    }

}
