package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

final class PayOutDetailClickListener implements View.OnClickListener {
    private final DiagnosisPayOutFragment fragment;

    private PayOutDetailClickListener(DiagnosisPayOutFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(DiagnosisPayOutFragment fragment) {
        return new PayOutDetailClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.requestRediagnosis();
    }
}
