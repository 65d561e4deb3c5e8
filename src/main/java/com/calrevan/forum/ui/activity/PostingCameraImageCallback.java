/*
 * Bitmap loader callback for the posting screen's camera image. When loading starts, it stores the
 * file on the activity and switches the panels to preview it.
 */
package com.calrevan.forum.ui.activity;

import android.util.Log;
import android.view.View;

import com.calrevan.common.utils.BitmapLoader;

import java.io.File;

/**
 * On load start, shows the image at imagePath in the posting screen's picture panel, replacing
 * the add-picture panel.
 */
final class PostingCameraImageCallback extends BitmapLoader {

    PostingCameraImageCallback(PostingActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public final void onLoadStart() {
        // imageFile is set before the existence check, so the activity holds this File even when
        // nothing exists at the path.
        this.activity.imageFile = new File(this.imagePath);
        if (this.activity.imageFile.exists()) {
            this.activity.picPanel.setVisibility(View.VISIBLE);
            this.activity.addPicPanel.setVisibility(View.GONE);
            this.activity.imageLoader.displayImage("file://" + this.imagePath, this.activity.picImageView, this.activity.displayOptions);
        } else {
            Log.i("upload avatar", "avatar file is not exist");
        }
        // The dismiss runs on both branches, so the progress dialog closes whether or not the file
        // was found.
        this.activity.progressDialog.dismiss();
    }

    final PostingActivity activity;
    final String imagePath;
}
