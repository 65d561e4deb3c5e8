/*
 * Click handler that launches the system camera so its photo is written to a new file in the forum
 * directory. It records that file's name on the reply activity and then closes the dialog it was
 * opened from.
 */
package com.calrevan.forum.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.calrevan.common.StoragePaths;
import com.calrevan.utils.FileUtil;

import java.io.File;

final class CameraLaunchClickListener implements View.OnClickListener {
    CameraLaunchClickListener(ReplyActivtiy activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The directory has to exist before the camera app writes the output file into it.
        FileUtil.ensureDirectory(StoragePaths.FORUM_DIR);
        // The name is the current time in milliseconds plus .jpg. It is kept on the activity
        // because nothing here holds it once onClick returns.
        this.activity.picPath = System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(StoragePaths.FORUM_DIR, this.activity.picPath)));
        // 103 is the request code the activity must match when the camera result comes back.
        activity.startActivityForResult(intent, 103);
        this.dialog.dismiss();
    }

    final ReplyActivtiy activity;
    final AlertDialog dialog;
}
