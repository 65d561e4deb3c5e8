/*
 * Dialog choice that closes the dialog, prepares a time-based file name and then calls
 * requestCutPhoneImage on the activity.
 */
package com.calrevan.personal.activity;

import android.app.AlertDialog;
import android.view.View;

final class PhotoPickClickListener implements View.OnClickListener {

    final MyPersonalInfoActivity activity;
    final AlertDialog dialog;

    PhotoPickClickListener(MyPersonalInfoActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The name is set before requestCutPhoneImage so it is ready when that call runs.
        activity.fileName = System.currentTimeMillis() + ".jpg";
        activity.requestCutPhoneImage();
    }
}
