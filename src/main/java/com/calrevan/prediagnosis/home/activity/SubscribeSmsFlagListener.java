/*
 * Callback for the introduce dialog shown on reply 9015. Cancelling does nothing, and confirming
 * routes to SMS subscription only when the flag given at construction is false.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;

import com.calrevan.common.view.DialogHelper;
import com.calrevan.mediator.router.UrlRouter;

// 取消和确认
final class SubscribeSmsFlagListener implements DialogHelper.DialogCallback {
    final TalkResponseCallback parent;
    final boolean isSubscribeSms;
    SubscribeSmsFlagListener(TalkResponseCallback parent,boolean isSubscribeSms) {
        this.parent = parent;
        this.isSubscribeSms = isSubscribeSms;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        // TalkResponseCallback sets the flag false only when the reply carries
        // doctorNotOpenServiceDes. With subscribeDes instead, the button reads 确认 and confirming
        // does nothing.
        if(!isSubscribeSms) {
            Intent intent = new Intent();
            intent.putExtra("DoctorId", parent.activity.diagnoseInfo.getDoctor().getId());
            UrlRouter.create(parent.activity).allowExternal().openWithIntent("eku_activity://android_user/subscribesmsactivity", intent);
        }
    }
}
