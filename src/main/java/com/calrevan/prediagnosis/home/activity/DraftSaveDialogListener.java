/*
 * Three-button dialog callback that logs the pressed button as click event 27, with a "do" value
 * that differs per button. Neutral only logs. Cancel logs and closes the screen. Confirm replaces
 * any stored draft with the activity's current diagnosis and messages, broadcasts draft_order_add
 * and closes.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calrevan.common.database.OrderMessageStore;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.prediagnosis.PrediagnosisContext;

import java.util.HashMap;

final class DraftSaveDialogListener implements DialogHelper.NeutralDialogCallback {

    final TellPatientConditionActivity activity;

    DraftSaveDialogListener(TellPatientConditionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNeutralExtra() {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("do", "\u5173\u95ed");
        ClickEventUtils.onEvent(27, parameters);
    }

    @Override
    public void onConfirm() {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("do", "\u4fdd\u5b58");
        ClickEventUtils.onEvent(27, parameters);

        //如果本地存在草稿订单，先删除，保证一次更新只有一条草稿订单
        OrderMessageStore.deleteDraftOrder();
        OrderMessageStore.deleteDraftMessage();
        //更新问诊记录
        activity.diagnoseInfo.setWhetherDraftOrder(true);
        // The same -1 value is written below as each message's order id, which links the saved
        // messages to this draft record.
        activity.diagnoseInfo.setId(-1L);
        activity.diagnoseInfo.setLastMsgTime(System.currentTimeMillis());
        OrderMessageStore.saveDiagnoseInfo(activity.diagnoseInfo);
        //更新消息记录
        for (int i = 0; i < activity.messages.getCount(); i++) {
            activity.messages.getMessageInfo(i).setOrderId(-1L);
            OrderMessageStore.saveMessage(activity.messages.getMessageInfo(i));
        }

        Intent intent = new Intent("eku_client_draft_order");
        intent.putExtra("draft_order_add",true);
        LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(intent);
        // The screen closes only after the broadcast, so listeners hear of the draft before this
        // activity goes away.
        activity.finish();

    }

    @Override
    public void onCancel() {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("do", "\u653e\u5f03");
        ClickEventUtils.onEvent(27, parameters);

        activity.finish();
    }
}
