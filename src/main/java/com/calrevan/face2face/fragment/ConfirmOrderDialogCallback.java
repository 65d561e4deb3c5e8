/*
 * Dialog callback whose confirm finishes the activity hosting the confirm-order fragment, which
 * leaves the page. Cancel is empty, so the user stays on the page after cancelling.
 */
package com.calrevan.face2face.fragment;

import com.calrevan.common.view.DialogHelper.DialogCallback;

final class ConfirmOrderDialogCallback implements DialogCallback {
    final Face2faceConfirmOrderFragment fragment;

    ConfirmOrderDialogCallback(Face2faceConfirmOrderFragment face2faceConfirmOrderFragment) {
        this.fragment = face2faceConfirmOrderFragment;
    }

    @Override // com.calrevan.common.view.DialogHelper.DialogCallback
    public final void onConfirm() {
        this.fragment.getActivity().finish();
    }

    @Override // com.calrevan.common.view.DialogHelper.DialogCallback
    public final void onCancel() {
    }
}
