package com.calrevan.client.ui.diagnose.activity;

import android.view.View;

/** 删除录音: drops the recorded audio and shows the record button again. */
final class DeleteClickListener implements View.OnClickListener {
    private final EvaluateActivity activity;

    DeleteClickListener(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        EvaluateActivity.deleteRecordedAudio(activity);
    }
}
