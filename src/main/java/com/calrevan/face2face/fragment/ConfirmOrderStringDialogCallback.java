/*
 * Dialog callback built with the confirm-order fragment and a text string. It routes the dialog's
 * confirm button to the fragment, so the fragment decides how the subscription screen is opened.
 */
package com.calrevan.face2face.fragment;

import com.calrevan.common.view.DialogHelper.DialogCallback;

final class ConfirmOrderStringDialogCallback implements DialogCallback {
    final Face2faceConfirmOrderFragment fragment;
    final String text;

    ConfirmOrderStringDialogCallback(Face2faceConfirmOrderFragment face2faceConfirmOrderFragment, String text) {
        this.fragment = face2faceConfirmOrderFragment;
        this.text = text;
    }

    @Override // com.calrevan.common.view.DialogHelper.DialogCallback
    public final void onConfirm() {
        // Confirm opens the SMS subscription screen. Cancel does nothing.
        this.fragment.openSubscribeSms();
    }

    @Override // com.calrevan.common.view.DialogHelper.DialogCallback
    public final void onCancel() {
    }
}
