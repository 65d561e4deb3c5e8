/*
 * Answers the storage-permission dialog. Confirm opens the app's system settings; cancel finishes
 * LogoActivity and ends startup.
 */
package com.calrevan.client.ui;

import com.calrevan.common.utils.AppSettingsHelper;
import com.calrevan.common.view.DialogHelper;

final class LogoDialogListener implements DialogHelper.DialogCallback {

    final LogoActivity activity;

    LogoDialogListener(LogoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The activity stays open, so on returning its onStart asks for the permission again.
        AppSettingsHelper.openAppSettings();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
