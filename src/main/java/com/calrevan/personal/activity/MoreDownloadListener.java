/*
 * Download listener for an app update started from the More screen, reaching that activity through
 * the upgrade dialog listener that created it. On start it toasts and shows the update helper, and
 * progress values go to the helper. On completion it shows the finished state and then starts
 * install; errors are ignored.
 */
package com.calrevan.personal.activity;

import android.widget.Toast;

import com.calrevan.common.AppEnvironment;
import com.calrevan.personal.update.UpdateDownloader;

final class MoreDownloadListener implements UpdateDownloader.DownloadListener {

    final MoreUpgradeDialogListener upgradeListener;

    MoreDownloadListener(MoreUpgradeDialogListener upgradeListener) {
        this.upgradeListener = upgradeListener;
    }

    @Override
    public final void onStart() {
        Toast.makeText(AppEnvironment.getContext(), "开始下载.", Toast.LENGTH_SHORT).show();
        upgradeListener.activity.updateHelper.show(upgradeListener.activity);
    }

    @Override
    public final void onProgress(int progress) {
        upgradeListener.activity.updateHelper.updateProgress(progress);
    }

    @Override
    public final void onError() {
        // Do nothing.
    }

    @Override
    public final void onComplete() {
        upgradeListener.activity.updateHelper.showComplete(upgradeListener.activity);
        // Install runs only after showComplete, so the finished state is set before installation
        // begins.
        upgradeListener.activity.updateHelper.install(upgradeListener.activity);
    }

}
