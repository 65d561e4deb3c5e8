package com.calrevan.forum.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Gallery option of the reply chooser: the picked picture comes back as request 261.
 */
final class ReplyGalleryClickListener implements View.OnClickListener {
    ReplyGalleryClickListener(ReplyActivtiy activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // 261 must match the gallery case in ReplyActivtiy.onActivityResult.
        activity.startActivityForResult(intent, 261);
        this.dialog.dismiss();
    }

    final ReplyActivtiy activity;
    final AlertDialog dialog;
}
