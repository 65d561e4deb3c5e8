/*
 * Calls sendImageMessage on the preview camera image activity for each click and ignores the view;
 * the static create method is the only way to get an instance.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class PreviewSendClickListener implements View.OnClickListener {

    private final PreviewCameraImageActivity activity;

    private PreviewSendClickListener(PreviewCameraImageActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(PreviewCameraImageActivity activity) {

        return new PreviewSendClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.sendImageMessage();

    }

}
