/*
 * Routes the message list's actions back into PrediagnosisActivity. Committing runs the activity's
 * static check-and-submit step. Deleting clears the message's condition from the shared
 * messageCollection and redraws the list. The other actions open screens with the chosen item as
 * an extra.
 */
package com.calrevan.client.ui;

import android.content.Intent;

import com.calrevan.client.adapter.MedicineSelectListener;
import com.calrevan.client.coreflow.message.OrderUserSendBackMessage;
import com.calrevan.client.ui.diagnose.activity.MedicineUsageActivity;
import com.calrevan.client.ui.diagnose.activity.PreviewImageByViewPagerActivity;
import com.calrevan.common.bean.OrderMedicine;
import com.calrevan.prediagnosis.home.activity.MedicineIntroductionActivity;

import java.util.ArrayList;

/** The composed messages' actions: send them, delete one, open a medicine, a plan's medicines or a picture. */
final class CommitOrderCallback implements MedicineSelectListener {
    private final PrediagnosisActivity activity;

    CommitOrderCallback(PrediagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommit() {
        PrediagnosisActivity.checkAndSubmit(activity);
    }

    @Override
    public void onDeleteMessage(int position) {
        // The message is looked up by position before it is cleared. refreshMessages then redraws
        // the list so its positions match the collection again.
        activity.messageCollection.clearCondition(activity.messageCollection.getMessageInfo(position));
        activity.refreshMessages();
    }

    @Override
    public void onMedicineSelected(OrderMedicine medicine) {
        activity.startActivity(new Intent(activity, MedicineIntroductionActivity.class).putExtra("eku_client_medicine", medicine));
    }

    @Override
    public void onSendBackMedicines(OrderUserSendBackMessage message) {
        activity.startActivity(new Intent(activity, MedicineUsageActivity.class).putExtra("message_receive", message));
    }

    @Override
    public void onImageSelected(int position) {
        // The whole collection goes in as the list's single element, and the position extra picks
        // the image within it. The "from" extra is set to 1.
        ArrayList<Object> lists = new ArrayList<Object>();
        lists.add(activity.messageCollection.getCollection());
        Intent intent = new Intent(activity, PreviewImageByViewPagerActivity.class);
        intent.putParcelableArrayListExtra("imageMessageList", (ArrayList) lists);
        intent.putExtra("position", position);
        intent.putExtra("from", 1);
        activity.startActivity(intent);
    }
}
