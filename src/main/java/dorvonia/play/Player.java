/*
 * Plays audio files through a lazily created AudioPlayer and tracks progress in the listener's
 * state field. play sets it to 1, the listener's onPrepared sets 2, and release resets it to 0 and
 * drops the player, so the next play builds a new one.
 */
package dorvonia.play;

import android.content.Context;
import android.media.AudioManager;

import com.netease.nimlib.sdk.media.player.AudioPlayer;

public final class Player {
    protected AudioPlayer player;
    private PlayerListener listener;
    private Context context;

    public Player(Context context, PlayCallback callback) {
        this.context = context;
        this.listener = new PlayerListener(this, callback);
    }

    public final void play(String filePath, StreamType streamType) {
        int stream = streamType.getType() == StreamType.VOICE_TYPE ?
                AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
        if (player == null) {
            player = new AudioPlayer(this.context);
            player.setOnPlayListener(listener);
        }
        player.setDataSource(filePath);
        player.start(stream);
        listener.state = 1;
    }

    protected final void release() {
        player.setOnPlayListener(null);
        player = null;
        listener.state = 0;
    }

    public final void stop() {
        if (null != player) {
            // State 2 means prepared, so the player is stopped; state 1 means still preparing, so
            // it is detached and dropped instead.
            if (listener.state == 2) {
                player.stop();
            } else if (listener.state == 1) {
                release();
            }
        }
    }

    public final boolean isPlaying() {
        return null != player && player.isPlaying();
    }

}
