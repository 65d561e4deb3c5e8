/*
 * Callback for the dialog TalkResponseCallback shows on reply 9043. Cancelling does nothing;
 * confirming routes to the SMS subscription screen with the doctor id in the intent.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;

import com.calrevan.common.view.DialogHelper;
import com.calrevan.mediator.router.UrlRouter;

// 取消和确认
final class SubscribeSmsDialogListener implements DialogHelper.DialogCallback {
    final TalkResponseCallback parent;

    SubscribeSmsDialogListener(TalkResponseCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        Intent intent = new Intent();
        // The doctor id is read when confirm is pressed, from the diagnosis the activity holds at
        // that moment.
        intent.putExtra("DoctorId", parent.activity.diagnoseInfo.getDoctor().getId());
        UrlRouter.create(parent.activity).allowExternal().openWithIntent("eku_activity://android_user/subscribesmsactivity", intent);
    }

}
