package com.calrevan.forum.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Gallery option of the posting chooser: the picked picture comes back as request 261.
 */
final class GalleryOptionClickListener implements View.OnClickListener {

    final PostingActivity activity;
    final AlertDialog dialog;

    GalleryOptionClickListener(PostingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 261 must match the gallery case in PostingActivity.onActivityResult.
        activity.startActivityForResult(intent, 261);
        dialog.dismiss();
    }
}
