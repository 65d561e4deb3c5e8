package com.calrevan.client.ui.diagnose.activity;

import android.view.View;

/** 播放录音: a tap while playing stops it, otherwise plays the recorded audio. */
final class PlayClickListener implements View.OnClickListener {
    private final EvaluateActivity activity;

    PlayClickListener(EvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.audioPlayer != null && activity.audioPlayer.isPlaying()) {
            activity.audioPlayer.stop();
            return;
        }
        EvaluateActivity.playRecordedAudio(activity);
    }
}
