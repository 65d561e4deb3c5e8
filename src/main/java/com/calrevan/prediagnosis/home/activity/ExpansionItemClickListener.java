/*
 * Handles taps on the expansion panel grid. While the diagnosis status is anything but 2, a tap at
 * any position adds a help notice to the chat. At status 2, the medicine and face-to-face
 * positions start their flows, and other positions do nothing.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrevan.common.bean.OrderNoticeMessage;
import com.calrevan.prediagnosis.home.adapter.PrediagnosisExpansionModuleAdapter;
import com.calrevan.prediagnosis.model.MessageFactory;

/** 面板项点击 */
final class ExpansionItemClickListener implements AdapterView.OnItemClickListener {
    final ExpansionToggleClickListener parent;

    ExpansionItemClickListener(ExpansionToggleClickListener parent) {
        this.parent = parent;
    }

    @Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position is not read in this branch; only the status decides what happens.
        if (this.parent.activity.diagnoseInfo.getPrediagnosisStatus() != 2) {
            this.parent.activity.hidePendingMsgTip();
            // The notice is kept in the activity's helpNotice field, so later taps find it
            // non-null and add nothing more. The factory flag is true when the triage department
            // is 0.
            if (null == this.parent.activity.helpNotice) {
                this.parent.activity.helpNotice = (OrderNoticeMessage) MessageFactory.createMessage(
                        MessageFactory.MessageGoalType.MessageSayHelpCallDoctor,
                        0 == this.parent.activity.diagnoseInfo.getTriageDepartment());
                this.parent.activity.messageCollection.addCondition(this.parent.activity.helpNotice);
                this.parent.activity.refreshMessageList();
            }
        } else {
            if (position == PrediagnosisExpansionModuleAdapter.PrediagnosisExpansionModule.MEDICINE.getPosition()) {
                this.parent.activity.hidePendingMsgTip();
                // The medicine search result comes back to the activity under request code 336.
                this.parent.activity.startActivityForResult(new Intent(this.parent.activity, SearchMedicineActivity.class),
                        336);
            } else if (position == PrediagnosisExpansionModuleAdapter.PrediagnosisExpansionModule.FACE_TO_FACE.getPosition()) {
                this.parent.activity.hidePendingMsgTip();
                // Face-to-face reloads the order info with argument 2.
                this.parent.activity.reloadOrderInfo(2);
            }
        }
    }
}
