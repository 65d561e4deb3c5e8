/*
 * Runnable that asks the Recorder to stop with canceled set after silence is detected.
 */
package eku.dorvonia.record;

final class SilenceStopTask implements Runnable {

    final SilenceTimer owner;

    SilenceStopTask(SilenceTimer timer) {
        this.owner = timer;
    }

    public final void run() {
        owner.owner.owner.stop(true);
    }

}
