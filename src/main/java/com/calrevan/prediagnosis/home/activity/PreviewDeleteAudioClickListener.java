/*
 * Forwards a click to deleteAudioMessage on the preview camera image activity. The listener holds
 * only that activity reference, set once when create calls the private constructor.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class PreviewDeleteAudioClickListener implements View.OnClickListener {

    private final PreviewCameraImageActivity activity;

    private PreviewDeleteAudioClickListener(PreviewCameraImageActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(PreviewCameraImageActivity activity) {

        return new PreviewDeleteAudioClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.deleteAudioMessage();

    }

}
