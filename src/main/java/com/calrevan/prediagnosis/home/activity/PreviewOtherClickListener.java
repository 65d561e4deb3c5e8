/*
 * Forwards view clicks to the preview camera activity's handler for the other category, ignoring
 * the clicked view.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/**
 * A click calls setImgDesOther on the preview activity; built only through create.
 */
final class PreviewOtherClickListener implements View.OnClickListener {

    private final PreviewCameraImageActivity activity;

    private PreviewOtherClickListener(PreviewCameraImageActivity activity) {

        this.activity = activity;

    }

    /**
     * Each call builds a new instance; the result is typed as plain View.OnClickListener.
     */
    public static View.OnClickListener create(PreviewCameraImageActivity activity) {

        return new PreviewOtherClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.setImgDesOther();

    }

}
