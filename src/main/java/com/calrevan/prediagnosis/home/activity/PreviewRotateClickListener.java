package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/**
 * A click calls clearImgDes on the preview activity; instances come only from create.
 */
final class PreviewRotateClickListener implements View.OnClickListener {

    private final PreviewCameraImageActivity activity;

    private PreviewRotateClickListener(PreviewCameraImageActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(PreviewCameraImageActivity activity) {

        return new PreviewRotateClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.clearImgDes();

    }

}
