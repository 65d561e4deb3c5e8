/*
 * Cancels the detail screen's dial countdown when the dialog closes, so the timer stops updating
 * the text; nothing happens if no countdown was created.
 */
package com.calrevan.face2face.activity;

import android.content.DialogInterface;

/**
 * 对话框消失时, 停止
 */
final class FaceDetailDialogDismissListener implements DialogInterface.OnDismissListener {
    final Face2FaceDetailActivity activity;

    FaceDetailDialogDismissListener(Face2FaceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (activity.dialCountdown != null) {
            activity.dialCountdown.cancel();
        }
    }
}
