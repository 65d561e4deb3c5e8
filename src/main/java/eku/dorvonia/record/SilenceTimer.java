/*
 * Sums amplitude samples every 100 ms over a recording's first 900 ms; an all-zero sum stops
 * progress updates, flags the adapter cancelled and cancels the recording.
 */
package eku.dorvonia.record;

import android.os.CountDownTimer;

final class SilenceTimer extends CountDownTimer {

    final RecordCallbackAdapter owner;


    SilenceTimer(RecordCallbackAdapter adapter) {
        super(900, 100);
        this.owner = adapter;
    }

    public void onTick(long millisUntilFinished) {
        owner.amplitudeSum += owner.owner.getMaxAmplitude();
    }

    public void onFinish() {
        final double EPSILON = 1.0E-5D;
        if (owner.amplitudeSum < EPSILON) {
            owner.cancelTimer();
            owner.handler.post(new SilenceStopTask(this));
            owner.cancelled = true;
        }

        owner.amplitudeSum = 0;
    }

}
