/*
 * Closes the PerfectPrediagnosisInfo screen on each click of the view it is set on.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class PerfectInfoCloseClickListener implements View.OnClickListener {
    private final PerfectPrediagnosisInfo activity;

    PerfectInfoCloseClickListener(PerfectPrediagnosisInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish only asks Android to close the activity; its lifecycle callbacks then run.
        activity.finish();
    }
}
