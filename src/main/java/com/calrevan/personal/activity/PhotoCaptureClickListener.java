/*
 * Dialog choice that starts the camera. It closes the dialog, picks a new file name, and asks the
 * camera to write the photo to that file under the root directory with request code 103.
 */
package com.calrevan.personal.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.calrevan.common.StoragePaths;

import java.io.File;

final class PhotoCaptureClickListener implements View.OnClickListener {

    final MyPersonalInfoActivity activity;
    final AlertDialog dialog;

    PhotoCaptureClickListener(MyPersonalInfoActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name is stored on the activity so its result handler can find the file; the
        // millisecond time keeps names distinct between captures.
        activity.fileName = System.currentTimeMillis() + ".jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(StoragePaths.ROOT_DIR,
                activity.fileName)));
        // The activity's onActivityResult must match request code 103.
        activity.startActivityForResult(intent, 103);
    }
}
