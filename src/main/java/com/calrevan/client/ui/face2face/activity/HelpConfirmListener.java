package com.calrevan.client.ui.face2face.activity;

import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;

/**
 * The services' help dialog of the request screen: read, it only closes (the dialog closes itself).
 */
final class HelpConfirmListener implements CommonDialogBuilder.ConfirmListener {

    HelpConfirmListener(Face2FaceLaunchActivity activity) {
    }

    @Override
    public void confirm() {
    }

    @Override
    public void cancel() {
    }
}
