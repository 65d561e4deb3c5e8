/*
 * Swaps the recording animation entry in the activity's message collection for the finished audio
 * message, refreshes the list, and then uploads the message.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.bean.BaseMessage;

/** 录音结束播放动画要求整体更新列表 */
final class AudioMsgUpdateRunnable implements Runnable {
    final TalkActivity.MessageHandler parent;
    final TalkActivity activity;
    final BaseMessage message;

    AudioMsgUpdateRunnable(TalkActivity.MessageHandler parent, TalkActivity activity, BaseMessage message) {
        this.parent = parent;
        this.activity = activity;
        this.message = message;
    }

    @Override public final void run() {
        activity.messageCollection.updateAnimMsg2AudioMsg(message);
        activity.msgAdapter.notifyDataSetChanged();
        TalkActivity.uploadPendingMessage(activity, message);
        // The talk layout is re-enabled last, after the list refresh and the upload call have run.
        activity.talkLayout.setEnabled(true);
    }
}
