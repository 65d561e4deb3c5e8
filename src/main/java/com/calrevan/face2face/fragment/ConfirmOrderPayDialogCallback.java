/*
 * Dialog callback whose confirm asks the fragment's presenter to load the order with the current
 * activity. Cancel does nothing.
 */
package com.calrevan.face2face.fragment;

import com.calrevan.common.view.DialogHelper.DialogCallback;

final class ConfirmOrderPayDialogCallback implements DialogCallback {
    final Face2faceConfirmOrderFragment fragment;

    ConfirmOrderPayDialogCallback(Face2faceConfirmOrderFragment face2faceConfirmOrderFragment) {
        this.fragment = face2faceConfirmOrderFragment;
    }

    @Override // com.calrevan.common.view.DialogHelper.DialogCallback
    public final void onCancel() {
    }

    @Override // com.calrevan.common.view.DialogHelper.DialogCallback
    public final void onConfirm() {
        // payOrderModel must be set before the dialog is confirmed, because its id is read here
        // without a null check.
        this.fragment.presenter.loadOrder(this.fragment.getActivity(), this.fragment.payOrderModel.getId());
    }
}
