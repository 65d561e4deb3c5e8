package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class PayButtonClickListener implements View.OnClickListener {
    private final PreDiagnosisPayActivity activity;

    private PayButtonClickListener(PreDiagnosisPayActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PreDiagnosisPayActivity activity) {
        return new PayButtonClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.exitWithReport();
    }
}
