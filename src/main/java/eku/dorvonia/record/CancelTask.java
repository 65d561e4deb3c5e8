/*
 * Runnable that reports to the callback a recording cancel not caused by silence detection.
 */
package eku.dorvonia.record;

final class CancelTask implements Runnable {

    final RecordCallbackAdapter owner;

    CancelTask(RecordCallbackAdapter adapter) {
        this.owner = adapter;
    }

    public final void run() {
        owner.callback.onRecordCanceled();
    }

}
