/*
 * Runnable posted on the listener's handler that forwards a playback error to the callback's
 * onError.
 */
package dorvonia.play;

final class ErrorTask implements Runnable {
    final PlayerListener owner;

    final String message;

    ErrorTask(PlayerListener listener, String msg) {
        this.owner = listener;
        this.message = msg;
    }

    public final void run() {
        owner.callback.onError();
    }
}
