/*
 * Back-button listener, obtained only through create, that finishes the
 * MedicineIntroductionActivity it was made for.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class MedicineIntroBackClickListener implements View.OnClickListener {

    private final MedicineIntroductionActivity activity;

    private MedicineIntroBackClickListener(MedicineIntroductionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

    /**
     * Returns a new instance on each call, typed as View.OnClickListener.
     */
    public static View.OnClickListener create(MedicineIntroductionActivity activity) {
        return new MedicineIntroBackClickListener(activity);
    }
}
