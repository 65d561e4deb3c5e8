/*
 * Runnable the adapter posts to its handler after the SDK reports a failed recording.
 */
package eku.dorvonia.record;

final class FailTask implements Runnable {
    final RecordCallbackAdapter owner;

    FailTask(RecordCallbackAdapter adapter) {
        this.owner = adapter;
    }

    public final void run() {
    }

}
