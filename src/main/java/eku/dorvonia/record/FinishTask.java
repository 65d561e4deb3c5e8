/*
 * Runnable that delivers a finished recording's file and duration to the callback, together with
 * the format the adapter stored when recording started.
 */
package eku.dorvonia.record;

import java.io.File;

final class FinishTask implements Runnable {

    final RecordCallbackAdapter owner;

    final File file;

    /**
     * Duration from onRecordSuccess, which RecordCallback receives as its duration parameter.
     */
    final long duration;

    FinishTask(RecordCallbackAdapter recordCallbackAdapter, File file, long duration) {
        this.owner = recordCallbackAdapter;
        this.file = file;
        this.duration = duration;
    }

    public final void run() {
        owner.callback.onRecordFinished(file, duration, owner.recordType);
    }
}
