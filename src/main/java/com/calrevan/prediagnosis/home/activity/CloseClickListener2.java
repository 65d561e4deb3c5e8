package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {
    private final PerfectPrediagnosisInfo activity;

    CloseClickListener2(PerfectPrediagnosisInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
