/*
 * Runnable used when a cancel follows silence detection; it reports the case as onStartFailed.
 */
package eku.dorvonia.record;

final class SilentCancelTask implements Runnable {
    final RecordCallbackAdapter owner;

    SilentCancelTask(RecordCallbackAdapter adapter) {
        this.owner = adapter;
    }

    public final void run() {
        owner.callback.onStartFailed();
    }

}
