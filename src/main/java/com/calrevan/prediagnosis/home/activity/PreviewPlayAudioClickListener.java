/*
 * Forwards each click to the preview camera activity's audio toggle; the listener keeps no
 * playback state, so whether audio starts or stops rests with the activity.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/**
 * A click calls togglePlayAudio on the preview activity; built only through create.
 */
final class PreviewPlayAudioClickListener implements View.OnClickListener {

    private final PreviewCameraImageActivity activity;

    private PreviewPlayAudioClickListener(PreviewCameraImageActivity activity) {

        this.activity = activity;

    }

    /**
     * Returns a new instance on each call.
     */
    public static View.OnClickListener create(PreviewCameraImageActivity activity) {

        return new PreviewPlayAudioClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.togglePlayAudio();

    }

}
