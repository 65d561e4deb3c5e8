/*
 * Receives download events and drives the entrance's updateHelper. Start shows a toast and the
 * helper, progress is forwarded, completion shows the finished state and installs, and an error
 * clears updateTask.
 */
package com.calrevan.client.ui;

import android.widget.Toast;

import com.calrevan.client.EkuApplication;
import com.calrevan.personal.update.UpdateDownloader;

final class UpdateListener implements UpdateDownloader.DownloadListener {

    final UpdateDialogClickListener dialogListener;

    UpdateListener(UpdateDialogClickListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onStart() {
        Toast.makeText(EkuApplication.appContext, "开始下载.", Toast.LENGTH_SHORT).show();
        dialogListener.entrance.updateHelper.show(dialogListener.entrance);
    }

    @Override
    public void onError() {
        // Only onError resets updateTask; after onComplete it stays set, so later dialog clicks
        // start nothing.
        dialogListener.entrance.updateTask = null;//下载失败的时候重新置为null，为下次点击做准备
    }

    @Override
    public void onComplete() {
        dialogListener.entrance.updateHelper.showComplete(dialogListener.entrance);
        // install runs right after showComplete in the same callback.
        dialogListener.entrance.updateHelper.install(dialogListener.entrance);
    }

    @Override
    public void onProgress(int progress) {
        dialogListener.entrance.updateHelper.updateProgress(progress);
    }
}
