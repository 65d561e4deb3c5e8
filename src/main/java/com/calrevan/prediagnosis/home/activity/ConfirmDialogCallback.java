/*
 * Dialog callback for the re-record confirmation. Both buttons log event 26 with a yes or no
 * value, and confirming also returns the recording screen to its starting state.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.prediagnosis.R;

import java.util.HashMap;

/** 重新录制确认 */
final class ConfirmDialogCallback implements DialogHelper.DialogCallback {
    final TellPatientConditionActivity activity;

    ConfirmDialogCallback(TellPatientConditionActivity activity) {
        this.activity = activity;
    }

    @Override public final void onConfirm() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("do", "是");//是、否
        ClickEventUtils.onEvent(26, map);

        // Shows a duration of 0 and the press-to-talk hint, then restores the default layout. It
        // drops the text messages, play progress, audio message and image messages, so the next
        // recording starts empty.
        activity.durationText.setText(String.format(activity.getString(R.string.tell_duration), 0));
        activity.hintText.setText(activity.getString(R.string.str_press_to_talk));
        TellPatientConditionActivity.showDefaultLayout(activity);
        activity.messages.clear();
        activity.playProgress.resetProgress();
        TellPatientConditionActivity.clearAudioMessage(activity);
        activity.imageMessages.clear();
    }

    @Override public final void onCancel() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("do", "否");//是、否
        ClickEventUtils.onEvent(26, map);
    }
}
