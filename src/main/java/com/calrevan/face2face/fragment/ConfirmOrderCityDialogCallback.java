/*
 * Dialog callback for the confirm-order fragment. Confirm opens the city list route through
 * UrlRouter with the fragment's current activity. Cancel is an empty method, so declining the
 * dialog leaves the page as it is.
 */
package com.calrevan.face2face.fragment;

import com.calrevan.common.view.DialogHelper.DialogCallback;
import com.calrevan.mediator.router.UrlRouter;

final class ConfirmOrderCityDialogCallback implements DialogCallback {
    final Face2faceConfirmOrderFragment fragment;

    ConfirmOrderCityDialogCallback(Face2faceConfirmOrderFragment face2faceConfirmOrderFragment) {
        this.fragment = face2faceConfirmOrderFragment;
    }

    @Override // com.calrevan.common.view.DialogHelper.DialogCallback
    public final void onConfirm() {
        UrlRouter.create(this.fragment.getActivity()).allowExternal().open("eku_activity://android_user/citylist");
    }

    @Override // com.calrevan.common.view.DialogHelper.DialogCallback
    public final void onCancel() {
    }
}
