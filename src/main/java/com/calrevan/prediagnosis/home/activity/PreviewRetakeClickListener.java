package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/**
 * A click calls sendImageMessage on the preview activity; instances come only from create.
 */
final class PreviewRetakeClickListener implements View.OnClickListener {

    private final PreviewCameraImageActivity activity;

    private PreviewRetakeClickListener(PreviewCameraImageActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(PreviewCameraImageActivity activity) {

        return new PreviewRetakeClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.sendImageMessage();

    }

}
