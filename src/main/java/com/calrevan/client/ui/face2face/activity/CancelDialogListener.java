package com.calrevan.client.ui.face2face.activity;

import android.content.Intent;
import android.net.Uri;

import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;

/**
 * The service-phone dialog of my visits: its "OK" (the dialog's cancel button, as my visits label
 * them) dials the service phone; its "Cancel" only closes it.
 */
final class CancelDialogListener implements CommonDialogBuilder.ConfirmListener {

    private final MyFace2FaceActivity activity;

    CancelDialogListener(MyFace2FaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
    }

    @Override
    public void cancel() {
        AppConfig2.ensureLoaded();
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppConfig2.getUserPhone())));
    }
}
