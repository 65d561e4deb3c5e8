/*
 * Adds the messages of a reopened draft consultation to the screen's message collection. The list
 * is passed on unchanged, so its messages show alongside whatever the collection already holds.
 */
package com.calrevan.client.ui;

import com.calrevan.client.coreflow.order.DraftOrderOperation;
import com.calrevan.common.bean.BaseMessage;

import java.util.ArrayList;

/** A draft consultation opened again: its kept messages join the screen's. */
final class PrediagnosisDraftOperation implements DraftOrderOperation {
    private final PrediagnosisActivity activity;

    PrediagnosisDraftOperation(PrediagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void operate(ArrayList<BaseMessage> messages) {
        activity.messageCollection.addCollection(messages);
    }
}
