/*
 * Handles the two buttons of the dialog that discards a recorded question in QuestionFragment.
 * Both buttons log click event 22 with a "do" value. Confirm also zeroes the duration label,
 * returns the fragment to its record state, empties both message lists, resets the progress,
 * clears the audio message and clears the stored draft.
 */
package com.calrevan.prediagnosis.home.fragment;

import com.calrevan.common.StoragePaths;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.prediagnosis.R;

import java.io.File;
import java.util.HashMap;

/**
 * 对话框监听器
 *
 */
final class ClearRecordingDialogListener implements DialogHelper.DialogCallback {

    final QuestionFragment fragment;

    ClearRecordingDialogListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        HashMap<String, String> pramsMap = new HashMap<String, String>();
        pramsMap.put("do", "是");
        ClickEventUtils.onEvent(22, pramsMap);

        // The tell_duration format is filled with 0, so the label shows a zero length again.
        this.fragment.durationText.setText(String.format(this.fragment.getString(R.string.tell_duration), 0));

        QuestionFragment.resetToRecordState(this.fragment);

        // The null checks let confirm run before the message collections exist.
        if (fragment.messageCollection != null) {
            this.fragment.messageCollection.clear();
        }
        this.fragment.recordProgress.resetProgress();
        if (null != this.fragment.audioMessage) {
            File audioFile = new File(StoragePaths.MD5_DIR, this.fragment.audioMessage.getAudioPath());
        }
        QuestionFragment.clearAudioMessage(this.fragment);


        if (this.fragment.messages != null) {
            this.fragment.messages.clear();
        }

        QuestionFragment.clearDraft();
    }

    @Override
    public final void onCancel() {

        HashMap<String, String> pramsMap = new HashMap<String, String>();
        pramsMap.put("do", "否");
        ClickEventUtils.onEvent(22, pramsMap);

    }

}
