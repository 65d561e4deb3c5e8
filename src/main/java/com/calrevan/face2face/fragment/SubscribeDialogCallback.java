package com.calrevan.face2face.fragment;

import com.calrevan.common.view.DialogHelper.DialogCallback;

/**
 * Dialog callback where confirm opens the SMS subscription screen for the order's doctor. Cancel
 * does nothing and leaves the page open.
 */
final class SubscribeDialogCallback implements DialogCallback {
    final Face2faceConfirmOrderFragment fragment;

    SubscribeDialogCallback(Face2faceConfirmOrderFragment face2faceConfirmOrderFragment) {
        this.fragment = face2faceConfirmOrderFragment;
    }

    @Override // com.calrevan.common.view.DialogHelper.DialogCallback
    public final void onConfirm() {
        this.fragment.openSubscribeSms();
    }

    @Override // com.calrevan.common.view.DialogHelper.DialogCallback
    public final void onCancel() {
    }
}
