package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/**
 * A click calls setImgDesOne on the preview activity; built only through create.
 */
final class PreviewSaveClickListener implements View.OnClickListener {

    private final PreviewCameraImageActivity activity;

    private PreviewSaveClickListener(PreviewCameraImageActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(PreviewCameraImageActivity activity) {

        return new PreviewSaveClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.setImgDesOne();

    }

}
