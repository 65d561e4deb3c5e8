/*
 * Binds a click on the camera image preview screen to that screen's temp-file cleanup.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/**
 * A click calls deleteTempFiles on the preview activity; built only through create.
 */
final class PreviewDiscardClickListener implements View.OnClickListener {

    /**
     * The listener keeps this activity reachable as long as a view holds the listener.
     */
    private final PreviewCameraImageActivity activity;

    private PreviewDiscardClickListener(PreviewCameraImageActivity activity) {

        this.activity = activity;

    }

    /**
     * The return type is the bare listener interface, so callers cannot reach this class's fields.
     */
    public static View.OnClickListener create(PreviewCameraImageActivity activity) {

        return new PreviewDiscardClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.deleteTempFiles();

    }

}
