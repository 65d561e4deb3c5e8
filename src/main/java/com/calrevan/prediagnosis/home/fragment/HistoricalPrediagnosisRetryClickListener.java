/*
 * Click listener that shows the loading state on the fragment's statusView with an empty message,
 * then calls onRefresh2 on the same HistoricalPrediagnosisFragment.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

final class HistoricalPrediagnosisRetryClickListener
        implements View.OnClickListener {
    final HistoricalPrediagnosisFragment fragment;

    HistoricalPrediagnosisRetryClickListener(HistoricalPrediagnosisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.statusView.showLoading("");
        fragment.onRefresh2();

    }
}
