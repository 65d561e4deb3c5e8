package com.calrevan.client.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** A wave of the voice guide ended (what: its index): it hides, and while the guide shows the next of the four plays. */
final class VoicePlayHandler extends Handler {
    private final PrediagnosisActivity activity;

    VoicePlayHandler(PrediagnosisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        View[] layouts = {activity.voiceLayout1, activity.voiceLayout2, activity.voiceLayout3, activity.voiceLayout4};
        if (msg.what >= 0 && msg.what < layouts.length) {
            layouts[msg.what].setVisibility(View.INVISIBLE);
        }
        if (activity.emptyImage != null && activity.emptyImage.isShown() && !activity.isFinishing()) {
            activity.playVoiceAnimation((msg.what + 1) % layouts.length);
        }
    }
}
