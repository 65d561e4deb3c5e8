/*
 * Click listener that hands the click to backToHome on the HistoricalPrediagnosisFragment it was
 * created for; create is the only way to build one, since the constructor is private.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

final class HistoricalPrediagnosisDoctorListClick implements View.OnClickListener {
    private final HistoricalPrediagnosisFragment fragment;

    private HistoricalPrediagnosisDoctorListClick(HistoricalPrediagnosisFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(HistoricalPrediagnosisFragment fragment) {
        return new HistoricalPrediagnosisDoctorListClick(fragment);
    }

    @Override
    public final void onClick(View view) {
        fragment.backToHome();
    }
}
