package eku.dorvonia.record;

import java.io.File;

final class FinishTask implements Runnable {

    final RecordCallbackAdapter owner;

    final File file;

    /**
     * Duration from onRecordSuccess, which RecordCallback receives as its start parameter.
     */
    final long success;

    FinishTask(RecordCallbackAdapter recordCallbackAdapter, File file, long l) {
        this.owner = recordCallbackAdapter;
        this.file = file;
        this.success = l;
    }

    public final void run() {
        owner.callback.onRecordFinished(file, success, owner.recordType);
    }
}
