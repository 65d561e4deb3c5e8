/*
 * Runnable that hands the playback position captured when the event arrived to the callback on the
 * handler thread.
 */
package dorvonia.play;

final class PlayingTask implements Runnable {
    final PlayerListener owner;

    final long curPosition;

    PlayingTask(PlayerListener listener, long curPos) {
        this.owner = listener;
        this.curPosition = curPos;
    }

    public final void run() {
        owner.callback.onPlaying(this.curPosition);
    }
}
