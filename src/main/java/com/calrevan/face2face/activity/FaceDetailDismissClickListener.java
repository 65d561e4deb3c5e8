/*
 * Dismisses the dialog passed to the constructor when the bound view is clicked, so each instance
 * serves one dialog.
 */
package com.calrevan.face2face.activity;

import android.app.Dialog;
import android.view.View;

final class FaceDetailDismissClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Face2FaceDetailActivity detailActivity;

    FaceDetailDismissClickListener(Face2FaceDetailActivity detailActivity, Dialog dialog) {
        this.detailActivity = detailActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
