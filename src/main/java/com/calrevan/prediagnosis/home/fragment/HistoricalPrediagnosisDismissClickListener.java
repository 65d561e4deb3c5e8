/*
 * Click listener that closes the filter popup of a HistoricalPrediagnosisFragment; it does nothing
 * when the popup was never created or is already hidden.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

final class HistoricalPrediagnosisDismissClickListener
        implements View.OnClickListener {
    final HistoricalPrediagnosisFragment fragment;

    HistoricalPrediagnosisDismissClickListener(HistoricalPrediagnosisFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.filtratePopup != null && fragment.filtratePopup.isShowing()) {
            fragment.filtratePopup.dismiss();
        }
    }
}
