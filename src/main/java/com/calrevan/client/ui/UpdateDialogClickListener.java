/*
 * Update-dialog button handler. If no download is running, it takes the UpdateDownloader instance,
 * stores it in the entrance, and starts downloading from the settings' download URL with an
 * UpdateListener.
 */
package com.calrevan.client.ui;

import android.content.DialogInterface;

import com.calrevan.common.AppSettings;
import com.calrevan.personal.update.UpdateDownloader;

final class UpdateDialogClickListener implements DialogInterface.OnClickListener {

    final MainEntrance entrance;

    UpdateDialogClickListener(MainEntrance entrance) {
        this.entrance = entrance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A non-null updateTask stops repeated taps from starting a second download;
        // UpdateListener.onError resets it to null to allow a retry.
        if (entrance.updateTask == null) {
            entrance.updateTask = UpdateDownloader.getInstance();
            final UpdateDownloader.DownloadListener listener = new UpdateListener(this);
            entrance.updateTask.start(
                    AppSettings.getInstance().getDownloadUrl(),
                    listener
            );
        }
    }
}
