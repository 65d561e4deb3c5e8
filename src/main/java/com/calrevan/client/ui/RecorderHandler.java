/*
 * Reacts to how a voice recording ended, using AudioRecorder's result codes. The record dialog
 * closes first for every message. A finished recording then becomes an audio message in the
 * collection, the modules panel collapses and the list refreshes. A failed or too-short recording
 * instead adds a system message to the list.
 */
package com.calrevan.client.ui;

import android.os.Handler;
import android.os.Message;

import com.calrevan.client.speex.recorder.AudioRecorder;
import com.calrevan.common.bean.AudioEntity;

/** How a voice recording ended: a finished one joins the messages, a failed or too short one is said in the list. */
final class RecorderHandler extends Handler {
    private final PrediagnosisActivity activity;

    RecorderHandler(PrediagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The dialog is dismissed before the switch, so even a code the switch does not handle
        // still closes it.
        if (activity.recordDialog != null) {
            activity.recordDialog.dismiss();
        }
        switch (msg.what) {
            case AudioRecorder.RECORD_FINISHED:
                // For a finished recording, msg.obj carries the AudioEntity, and msgAudio wraps it
                // as a message before it is added.
                activity.messageCollection.addCondition(activity.messageCollection.msgAudio((AudioEntity) msg.obj, 1));
                activity.collapseModules();
                activity.refreshMessages();
                break;
            case AudioRecorder.RECORD_FAILED:
                PrediagnosisActivity.addSystemMessage(activity, "录音失败，请检查是否允许使用麦克风");
                break;
            case AudioRecorder.RECORD_TOO_SHORT:
                PrediagnosisActivity.addSystemMessage(activity, "说话时间太短");
                break;
        }
    }
}
