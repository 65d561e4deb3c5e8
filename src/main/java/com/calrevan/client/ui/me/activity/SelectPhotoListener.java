package com.calrevan.client.ui.me.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * "Choose from the album": closes the dialog, names the avatar file the crop will be saved to and
 * opens the picture picker.
 */
final class SelectPhotoListener implements View.OnClickListener {

    private final MyPersionalInfoActivity activity;
    private final AlertDialog dialog;

    SelectPhotoListener(MyPersionalInfoActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.photoFileName = System.currentTimeMillis() + ".jpg";
        MyPersionalInfoActivity.openAlbum(activity);
    }
}
