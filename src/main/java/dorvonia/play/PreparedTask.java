/*
 * Runnable posted on the listener's handler to report that playback is prepared.
 */
package dorvonia.play;

final class PreparedTask implements Runnable {
    final PlayerListener owner;

    PreparedTask(PlayerListener listener) {
        this.owner = listener;
    }

    public final void run() {
        owner.callback.onPrepared();
    }
}
