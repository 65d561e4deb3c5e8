package com.calrevan.client.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.OrderType;
import com.calrevan.common.database.OrderMessageStore;

/** Leaving an unsent consultation: confirmed, it is kept as the draft; either way the screen closes. */
final class SaveDraftConfirmListener implements CommonDialogBuilder.ConfirmListener {
    private final PrediagnosisActivity activity;

    SaveDraftConfirmListener(PrediagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
        saveDraft(activity, OrderType.DraftOrder.getOrderType());
        AppConfig2.closeCurrentPage();
    }

    @Override
    public void cancel() {
        AppConfig2.closeCurrentPage();
    }

    /** Keeps the consultation as the one draft (messages under order -1) of the given kind, and says so. */
    static void saveDraft(PrediagnosisActivity activity, String orderType) {
        DiagnoseInfo info = activity.diagnoseInfo;
        info.setWhetherDraftOrder(true);
        info.setOrderType(orderType);
        OrderMessageStore.saveDiagnoseInfo(info);
        OrderMessageStore.deleteDraftMessage();
        for (BaseMessage message : activity.messageCollection.getCollection()) {
            message.setOrderId(-1);
            OrderMessageStore.saveMessage(message);
        }
        LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(new Intent("eku_client_draft_order"));
    }
}
