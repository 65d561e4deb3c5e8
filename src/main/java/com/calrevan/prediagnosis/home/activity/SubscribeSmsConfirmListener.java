/*
 * Dialog callback whose confirm opens the subscribe SMS activity URL through UrlRouter. It passes
 * the end activity's doctor id as the DoctorId extra, with request code 1 and allowExternal set;
 * cancel does nothing.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;

import com.calrevan.common.view.DialogHelper;
import com.calrevan.mediator.router.UrlRouter;

final class SubscribeSmsConfirmListener implements DialogHelper.DialogCallback {

    final PrediagnosisEndActivity activity;

    @Override
    public final void onConfirm() {
        Intent intent = new Intent();
        intent.putExtra("DoctorId", activity.doctor.getId());
        UrlRouter.create(activity).setRequestCode(1).allowExternal().openWithIntent("eku_activity://android_user/subscribesmsactivity", intent);
    }

    @Override
    public final void onCancel() {

    }

    SubscribeSmsConfirmListener(PrediagnosisEndActivity activity) {

        this.activity = activity;

    }

}
