package com.calrevan.client.ui;

import android.os.CountDownTimer;

/** A voice description lasts at most a minute: then it ends and is kept as if released. */
final class RecordCountDownTimer extends CountDownTimer {
    private final PrediagnosisActivity activity;

    RecordCountDownTimer(PrediagnosisActivity activity) {
        super(60000, 1000);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (activity.voicePlayer.isRecording()) {
            activity.voicePlayer.stopAndSend();
        }
        if (activity.recordDialog != null) {
            activity.recordDialog.dismiss();
        }
    }
}
