/*
 * Launches the camera from the picture-choice dialog and asks it to write the photo into a new
 * file under the forum directory. It records that file's name on the activity, so the activity's
 * result handler for request code 103 can rebuild the path. It then closes the dialog.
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

final class CameraOptionClickListener implements View.OnClickListener {

    final PostingActivity activity;
    final AlertDialog dialog;

    CameraOptionClickListener(PostingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        FileUtil.ensureDirectory(StoragePaths.FORUM_DIR);
        // Only the bare name is kept, in the form <millis>.jpg. The result handler adds the forum
        // directory again, so this name and the EXTRA_OUTPUT path below must both use
        // StoragePaths.FORUM_DIR.
        activity.filePath = String.valueOf(System.currentTimeMillis()) + ".jpg";
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(StoragePaths.FORUM_DIR, activity.filePath)));
        activity.startActivityForResult(getImageByCamera,
                103);
        dialog.dismiss();
    }
}
