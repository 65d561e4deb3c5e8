/*
 * Runnable that Recorder.stop posts with a 500 ms delay to finish the SDK recording, passing on
 * the canceled flag.
 */
package eku.dorvonia.record;

final class DelayedStopTask implements Runnable {

    final Recorder owner;

    final boolean canceled;

    DelayedStopTask(Recorder recorder, boolean canceled) {
        this.owner = recorder;
        this.canceled = canceled;
    }

    public final void run() {
        owner.recorder.completeRecord(canceled);
    }
}
