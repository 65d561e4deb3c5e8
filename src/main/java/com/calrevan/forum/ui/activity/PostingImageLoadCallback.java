/*
 * Completes a gallery pick when BitmapLoader reports the start of loading. It points the
 * activity's upload file at the temporary copy, closes the progress dialog, swaps the add-picture
 * panel for the preview, and shows the copy with the activity's rounded display options.
 */
package com.calrevan.forum.ui.activity;

import android.view.View;

import com.calrevan.common.utils.BitmapLoader;
import com.calrevan.common.view.LoadingProgressDialog;

import java.io.File;

final class PostingImageLoadCallback extends BitmapLoader {

    final PostingActivity activity;
    final LoadingProgressDialog dialog;

    PostingImageLoadCallback(PostingActivity activity, LoadingProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onLoadStart() {
        activity.imageFile = new File(activity.tempImagePath);
        dialog.dismiss();
        activity.picPanel.setVisibility(View.VISIBLE);
        activity.addPicPanel.setVisibility(View.GONE);
        activity.imageLoader.displayImage("file://" + activity.tempImagePath, activity.picImageView, activity.displayOptions);
    }
}
