/*
 * Resumes scanning on CaptureActivity whenever the dialog it is attached to is dismissed,
 * whichever way that happens. Instances come only from create().
 */
package com.calrevan.personal.activity;

import android.content.DialogInterface;

/**
 * Dismiss callback of the capture screen dialog.
 */
final class CaptureDismissListener implements DialogInterface.OnDismissListener {
    private final CaptureActivity captureActivity;

    private CaptureDismissListener(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }

    public static DialogInterface.OnDismissListener create(CaptureActivity captureActivity) {
        return new CaptureDismissListener(captureActivity);
    }

    /**
     * Dismissal also follows a cancel, so scanning resumes after every close of the dialog.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        captureActivity.resumeScanning();
    }
}
