/*
 * Answers the leave-consultation dialog. Both answers end with AppConfig2.closeCurrentPage, but
 * only confirm first clears the stored draft order and draft messages.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.database.AppSessionManager;

/** Leaving an emptied consultation: confirmed, the stored draft is deleted; either way the screen closes. */
final class DeleteDraftConfirmListener implements CommonDialogBuilder.ConfirmListener {
    private final PrediagnosisActivity activity;

    DeleteDraftConfirmListener(PrediagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
        AppSessionManager.clearDraftOrder();
        AppSessionManager.clearDraftMessages();
        // A local broadcast on "eku_client_draft_order" with draft_order_delete true tells
        // listeners in this process that the draft is gone. It is sent after both clears, so
        // listeners find no stored draft.
        Intent intent = new Intent("eku_client_draft_order");
        intent.putExtra("draft_order_delete", true);
        LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
        AppConfig2.closeCurrentPage();
    }

    @Override
    public void cancel() {
        AppConfig2.closeCurrentPage();
    }
}
