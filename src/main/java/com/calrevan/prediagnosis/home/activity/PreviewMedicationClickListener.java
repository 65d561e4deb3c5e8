/*
 * Forwards view clicks to the preview camera activity's medication handler; the clicked view
 * argument is never read.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/**
 * A click calls setImgDesMedication on the preview activity; built only through create.
 */
final class PreviewMedicationClickListener implements View.OnClickListener {

    /**
     * Set once in the constructor, so one listener always targets the same activity instance.
     */
    private final PreviewCameraImageActivity activity;

    private PreviewMedicationClickListener(PreviewCameraImageActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(PreviewCameraImageActivity activity) {

        return new PreviewMedicationClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.setImgDesMedication();

    }

}
