package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/**
 * A click calls setImgDesHospital on the preview activity; instances come only from create.
 */
final class PreviewHospitalClickListener implements View.OnClickListener {

    private final PreviewCameraImageActivity activity;

    private PreviewHospitalClickListener(PreviewCameraImageActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(PreviewCameraImageActivity activity) {

        return new PreviewHospitalClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.setImgDesHospital();

    }

}
