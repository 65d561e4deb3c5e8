/*
 * Dialog callback for the capture screen whose confirm and cancel handlers are both empty, so
 * pressing either button triggers nothing on the activity.
 */
package com.calrevan.personal.activity;

import com.calrevan.common.view.DialogHelper;

/**
 * Callback dialog helper.
 */
final class CaptureViewCallback implements DialogHelper.DialogCallback {
    final CaptureActivity captureActivity;

    CaptureViewCallback(CaptureActivity captureActivity) {
        this.captureActivity = captureActivity;
    }

    @Override
    public final void onConfirm() {
    }

    @Override
    public final void onCancel() {
    }
}
