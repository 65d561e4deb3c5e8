package eku.dorvonia.record;

import android.os.CountDownTimer;

/**
 * Samples amplitude every 100 ms for 900 ms. If the sum stays zero, recording is cancelled as
 * silent.
 */
final class SilenceTimer extends CountDownTimer {

    final RecordCallbackAdapter owner;


    SilenceTimer(RecordCallbackAdapter adapter) {
        super(900, 100);
        this.owner = adapter;
    }

    public void onTick(long millisUntilFinished) {
        int i = owner.amplitudeSum;
        owner.amplitudeSum = i + owner.owner.getMaxAmplitude();
    }

    public void onFinish() {
        final double EPLISION = 1.0E-5D;
        int i = owner.amplitudeSum;
        double doubleValue = (double) i * 1.0D;
        // Only an int sum of zero or below passes this threshold.
        if (doubleValue < EPLISION) {
            owner.cancelTimer();
            owner.handler.post(new SilenceStopTask(this));
            RecordCallbackAdapter adapter = owner;
            adapter.cancelled = true;
        }

        // Reset so the next recording's silence check starts from zero.
        owner.amplitudeSum = 0;
    }

}
