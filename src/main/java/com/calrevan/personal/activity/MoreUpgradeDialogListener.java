/*
 * Dialog button handler that starts downloading the update from the AppSettings download URL. The
 * MoreDownloadListener it passes reaches back to the activity through this object.
 */
package com.calrevan.personal.activity;

import android.content.DialogInterface;

import com.calrevan.common.AppSettings;

final class MoreUpgradeDialogListener implements DialogInterface.OnClickListener {

    final MoreActivity activity;

    MoreUpgradeDialogListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.updateManager.start(AppSettings.getInstance().getDownloadUrl(), new MoreDownloadListener(this));
    }

}
