/*
 * Confirm/cancel callback that removes the stored draft message and draft order. On confirm it
 * sends an in-process broadcast flagged draft_order_delete and finishes
 * TellPatientConditionActivity. Cancel skips the store and the broadcast and just finishes it.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calrevan.common.database.OrderMessageStore;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.prediagnosis.PrediagnosisContext;

final class DraftDeleteConfirmListener implements DialogHelper.DialogCallback {

    final TellPatientConditionActivity activity;

    DraftDeleteConfirmListener(TellPatientConditionActivity activity) {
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
        // Receivers learn of the deletion only from this local broadcast, which is sent after both
        // store deletes have run.
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(intent);

        activity.finish();
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
