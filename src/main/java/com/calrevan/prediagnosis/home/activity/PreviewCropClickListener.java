package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/**
 * A click calls togglePlayAudio on the preview activity; built only through create.
 */
final class PreviewCropClickListener implements View.OnClickListener {

    private final PreviewCameraImageActivity activity;

    private PreviewCropClickListener(PreviewCameraImageActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(PreviewCameraImageActivity activity) {

        return new PreviewCropClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.togglePlayAudio();

    }

}
