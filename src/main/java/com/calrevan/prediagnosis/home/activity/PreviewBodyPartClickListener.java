/*
 * Any click calls clearImgDes on the preview camera image activity. The view is not inspected, and
 * instances are built only through the static create method.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class PreviewBodyPartClickListener implements View.OnClickListener {

    private final PreviewCameraImageActivity activity;

    private PreviewBodyPartClickListener(PreviewCameraImageActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(PreviewCameraImageActivity activity) {

        return new PreviewBodyPartClickListener(activity);

    }

    @Override
    public final void onClick(View view) {

        activity.clearImgDes();

    }

}
