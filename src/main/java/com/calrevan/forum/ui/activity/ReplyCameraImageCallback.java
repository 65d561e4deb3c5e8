/*
 * Bitmap loader callback for the reply screen's camera photo. It records the file on the reply
 * activity and previews it in place of the add-picture panel.
 */
package com.calrevan.forum.ui.activity;

import android.util.Log;
import android.view.View;

import com.calrevan.common.utils.BitmapLoader;

import java.io.File;

/**
 * Reply-screen counterpart of PostingCameraImageCallback: shows the image at path only if the file
 * exists.
 */
final class ReplyCameraImageCallback extends BitmapLoader {

    ReplyCameraImageCallback(ReplyActivtiy activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public final void onLoadStart() {
        // The File is stored on the activity before the check, so imageFile is set even when the
        // path points at nothing.
        this.activity.imageFile = new File(this.path);
        if (this.activity.imageFile.exists()) {
            this.activity.picPanel.setVisibility(View.VISIBLE);
            this.activity.addPicPanel.setVisibility(View.GONE);
            this.activity.imageLoader.displayImage("file://" + this.path,
                    this.activity.picImageView, this.activity.displayOptions);
        } else {
            Log.i("upload avatar", "avatar file is not exist");
        }
        // The dismiss sits outside the if, so the dialog closes on both the found and missing
        // branches.
        this.activity.progressDialog.dismiss();
    }

    final ReplyActivtiy activity;
    final String path;
}
