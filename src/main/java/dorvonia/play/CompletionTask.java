/*
 * Runnable posted on the listener's handler to deliver playback completion to the callback.
 */
package dorvonia.play;

final class CompletionTask implements Runnable {
    final PlayerListener owner;

    CompletionTask(PlayerListener listener) {
        this.owner = listener;
    }

    public final void run() {
        owner.callback.onCompletion();
    }
}
