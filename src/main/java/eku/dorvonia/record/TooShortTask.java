/*
 * Runnable reporting a recording shorter than the adapter's minimum to the callback.
 */
package eku.dorvonia.record;

final class TooShortTask implements Runnable {
    final RecordCallbackAdapter owner;

    TooShortTask(RecordCallbackAdapter adapter) {
        this.owner = adapter;
    }

    public final void run() {
        owner.callback.onRecordTooShort();
    }
}
