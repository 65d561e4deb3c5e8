/*
 * Runnable the adapter posts to its handler when the SDK reports it is ready.
 */
package eku.dorvonia.record;

final class ReadyTask implements Runnable {
    final RecordCallbackAdapter owner;

    ReadyTask(RecordCallbackAdapter adapter) {
        this.owner = adapter;
    }

    public final void run() {
    }
}
