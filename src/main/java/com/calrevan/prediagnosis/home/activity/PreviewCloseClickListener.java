package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/**
 * A click calls setImgDesFour on the preview activity; built only through create.
 */
final class PreviewCloseClickListener implements View.OnClickListener {

    private final PreviewCameraImageActivity activity;

    private PreviewCloseClickListener(PreviewCameraImageActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(PreviewCameraImageActivity activity) {

        return new PreviewCloseClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.setImgDesFour();

    }

}
