/*
 * Forwards view clicks to the preview camera activity's laboratory handler, ignoring which view
 * was clicked.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/**
 * A click calls setImgDesLaboratory on the preview activity; built only through create.
 */
final class PreviewLaboratoryClickListener implements View.OnClickListener {

    private final PreviewCameraImageActivity activity;

    private PreviewLaboratoryClickListener(PreviewCameraImageActivity activity) {

        this.activity = activity;

    }

    /**
     * Returns the plain View.OnClickListener type, so callers see no laboratory-specific members;
     * each call makes a new instance.
     */
    public static View.OnClickListener create(PreviewCameraImageActivity activity) {

        return new PreviewLaboratoryClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.setImgDesLaboratory();

    }

}
