package com.calrevan.client.ui.me.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.calrevan.client.commons.AppConfig;

import java.io.File;

/**
 * "Take a photo": closes the dialog and opens the camera, which writes the picture to a new file
 * in the avatar folder; the result (request 103) crops that file.
 */
final class TakePhotoListener implements View.OnClickListener {

    private final MyPersionalInfoActivity activity;
    private final AlertDialog dialog;

    TakePhotoListener(MyPersionalInfoActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.photoFileName = System.currentTimeMillis() + ".jpg";
        new File(AppConfig.avatarDir).mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(AppConfig.avatarDir, activity.photoFileName)));
        activity.startActivityForResult(intent, 103);
    }
}
