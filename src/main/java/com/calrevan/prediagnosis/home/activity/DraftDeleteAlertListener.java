/*
 * Dialog callback for TellPatientConditionActivity. Confirming deletes the local draft message and
 * draft order, announces the deletion inside the app, then closes the screen. Cancelling only
 * closes the screen.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calrevan.common.database.OrderMessageStore;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.prediagnosis.PrediagnosisContext;

final class DraftDeleteAlertListener implements DialogHelper.DialogCallback {

    final TellPatientConditionActivity activity;

    DraftDeleteAlertListener(TellPatientConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        //删除本地草稿订单
        OrderMessageStore.deleteDraftMessage();
        OrderMessageStore.deleteDraftOrder();
        //通知界面草稿订单已经删除
        Intent intent = new Intent("eku_client_draft_order");
        intent.putExtra("draft_order_delete", true);
        // The intent goes through LocalBroadcastManager, so only receivers registered in this
        // process for the eku_client_draft_order action see the draft_order_delete flag.
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(intent);

        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
