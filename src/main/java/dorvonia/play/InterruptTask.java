/*
 * Runnable posted on the listener's handler to deliver a playback interruption to the callback.
 */
package dorvonia.play;

final class InterruptTask implements Runnable {
    final PlayerListener owner;

    InterruptTask(PlayerListener listener) {
        this.owner = listener;
    }

    public final void run() {
        owner.callback.onInterrupt();
    }
}
