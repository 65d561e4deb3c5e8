/*
 * Timer task that runs every 500 ms on the Timer's own thread, samples the recorder's amplitude
 * and posts it with the elapsed time to the handler.
 */
package eku.dorvonia.record;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {
    final RecordCallbackAdapter owner;

    ProgressTimerTask(RecordCallbackAdapter recordCallbackAdapter) {
        super();
        this.owner = recordCallbackAdapter;
    }


    public final void run() {
        int maxAmplitude = owner.owner.getMaxAmplitude();
        long showTime = (System.currentTimeMillis() - owner.startTime) - 250;
        owner.handler.post(new ProgressTask(this, showTime, maxAmplitude));
    }
}
