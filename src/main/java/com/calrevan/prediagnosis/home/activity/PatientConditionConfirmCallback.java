/*
 * Dialog callback for the recording-permission prompt. Confirming opens the app's settings screen,
 * and cancelling does nothing. The stored activity is never read.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.utils.AppSettingsHelper;
import com.calrevan.common.view.DialogHelper;

/** 提示开启录音权限 */
final class PatientConditionConfirmCallback implements DialogHelper.DialogCallback {
    final TellPatientConditionActivity activity;

    PatientConditionConfirmCallback(TellPatientConditionActivity activity) {
        this.activity = activity;
    }

    @Override public final void onConfirm() {
        AppSettingsHelper.openAppSettings();
    }

    @Override public final void onCancel() {
        /** do nothing */
    }
}
