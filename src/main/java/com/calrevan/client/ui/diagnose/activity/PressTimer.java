package com.calrevan.client.ui.diagnose.activity;

import android.os.CountDownTimer;

/**
 * A press on the record button starts recording once it has lasted a moment; a shorter press
 * (cancelled on release) records nothing.
 */
final class PressTimer extends CountDownTimer {
    private final EvaluateActivity activity;

    PressTimer(EvaluateActivity activity) {
        super(300, 300);
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        activity.audioRecorder.startRecording();
    }
}
