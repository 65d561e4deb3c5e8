/*
 * Dialog callback for the pay state fragment. Confirm opens the city list route through UrlRouter
 * with the fragment's activity. Cancel is empty, so declining leaves the page as it is.
 */
package com.calrevan.face2face.fragment;

import com.calrevan.common.view.DialogHelper.DialogCallback;
import com.calrevan.mediator.router.UrlRouter;

final class PayStateCityDialogCallback implements DialogCallback {
    final PayStateFragment fragment;

    PayStateCityDialogCallback(PayStateFragment payStateFragment) {
        this.fragment = payStateFragment;
    }

    @Override // com.calrevan.common.view.DialogHelper.DialogCallback
    public final void onConfirm() {
        UrlRouter.create(this.fragment.getActivity()).allowExternal().open("eku_activity://android_user/citylist");
    }

    @Override // com.calrevan.common.view.DialogHelper.DialogCallback
    public final void onCancel() {
    }
}
