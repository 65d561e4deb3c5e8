/*
 * Forwards each click to openReferralOrder on the end activity without looking at the clicked
 * view. The constructor is private, so callers get instances through create as a plain
 * View.OnClickListener.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class PrediagnosisEndReferralOrderClickListener implements View.OnClickListener {

    private final PrediagnosisEndActivity activity;

    private PrediagnosisEndReferralOrderClickListener(PrediagnosisEndActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(PrediagnosisEndActivity activity) {

        return new PrediagnosisEndReferralOrderClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.openReferralOrder();

    }

}
