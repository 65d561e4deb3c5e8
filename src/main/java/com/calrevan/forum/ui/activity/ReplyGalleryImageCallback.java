/*
 * Bitmap loader callback for a picture picked from the gallery on the reply screen. When loading
 * starts, it closes the dialog it was given and shows the picture at path.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

import com.calrevan.common.utils.BitmapLoader;
import com.calrevan.common.view.LoadingProgressDialog;

final class ReplyGalleryImageCallback extends BitmapLoader {

    ReplyGalleryImageCallback(ReplyActivtiy activity,
                          LoadingProgressDialog dialog, String path) {
        this.activity = activity;
        this.dialog = dialog;
        this.path = path;
    }

    @Override
    public final void onLoadStart() {
        // Unlike the camera callbacks, this one makes no existence check and does not set
        // imageFile on the activity.
        this.dialog.dismiss();
        this.activity.picPanel.setVisibility(View.VISIBLE);
        this.activity.addPicPanel.setVisibility(View.GONE);
        this.activity.imageLoader.displayImage("file://" + this.path,
                this.activity.picImageView, this.activity.displayOptions);
    }

    final ReplyActivtiy activity;
    final LoadingProgressDialog dialog;
    final String path;
}
