/*
 * Receives messages loaded from the database, appends them to the activity's message collection,
 * and then has the activity restore its screen.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.bean.BaseMessage;
import com.calrevan.prediagnosis.model.MessageCallback;

import java.util.ArrayList;

/** 加载的消息列表回调 */
final class MessageListCallback implements MessageCallback {
    final TellPatientConditionActivity activity;

    MessageListCallback(TellPatientConditionActivity activity) {
        this.activity = activity;
    }

    @Override public final void onMessagesLoaded(ArrayList<BaseMessage> dbMsgList) {
        activity.messages.addCollection(dbMsgList);
        // Runs after the append so the restore sees the loaded messages.
        activity.restoreMessages();
    }
}
