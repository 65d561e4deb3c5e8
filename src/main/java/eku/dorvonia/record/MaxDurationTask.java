/*
 * Runnable reporting the reached time limit to the callback with the file and format saved at
 * recording start.
 */
package eku.dorvonia.record;

final class MaxDurationTask implements Runnable {
    final RecordCallbackAdapter owner;

    final int maxTime;

    MaxDurationTask(RecordCallbackAdapter adapter, int maxTime) {
        this.owner = adapter;
        this.maxTime = maxTime;
    }

    public final void run() {
        owner.callback.onMaxDurationReached(maxTime, owner.outputFile, owner.recordType);
    }

}
