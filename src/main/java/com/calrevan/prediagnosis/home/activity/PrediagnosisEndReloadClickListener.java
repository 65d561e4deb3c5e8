/*
 * Routes clicks from a view to PrediagnosisEndActivity, so each click runs its load again.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/**
 * A click calls loadPrediagnosisEnd on the end activity.
 */
final class PrediagnosisEndReloadClickListener implements View.OnClickListener {

    final PrediagnosisEndActivity activity;

    @Override
    public final void onClick(View view) {

        activity.loadPrediagnosisEnd();

    }

    /**
     * Package-private with no factory, unlike its siblings, so only this package builds it.
     */
    PrediagnosisEndReloadClickListener(PrediagnosisEndActivity activity) {

        this.activity = activity;

    }

}
