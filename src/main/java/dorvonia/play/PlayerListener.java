/*
 * Receives AudioPlayer events, updates the state it shares with Player and re-posts each event to
 * the PlayCallback on its own Handler, so callbacks run on that Handler's looper thread.
 * Completion, interruption and error first release the player, so the state is already 0 when the
 * callback runs.
 */
package dorvonia.play;

import android.os.Handler;

import com.netease.nimlib.sdk.media.player.OnPlayListener;

final class PlayerListener implements OnPlayListener {

    PlayCallback callback;

    /**
     * Bound to the looper of the thread that constructs the listener, which is the thread
     * constructing Player.
     */
    private Handler handler = new Handler();

    private Player owner;

    public int state;

    public PlayerListener(Player player, PlayCallback callback) {
        this.owner = player;
        this.callback = callback;
    }

    @Override
    public final void onPrepared() {
        state = 2;
        if (callback != null) {
            handler.post(new PreparedTask(this));
        }
    }

    @Override
    public final void onCompletion() {
        owner.release();
        if (callback != null) {
            handler.post(new CompletionTask(this));
        }
    }

    @Override
    public final void onInterrupt() {
        owner.release();
        if (callback != null) {
            handler.post(new InterruptTask(this));
        }
    }

    @Override
    public final void onError(String message) {
        owner.release();
        if (callback != null) {
            handler.post(new ErrorTask(this, message));
        }
    }

    @Override
    public final void onPlaying(long curPosition) {
        if (callback != null) {
            handler.post(new PlayingTask(this, curPosition));
        }
    }

}
