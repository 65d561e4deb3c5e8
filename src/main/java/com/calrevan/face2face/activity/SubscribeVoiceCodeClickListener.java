package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Built through create; asks for a voice code on the SMS subscription screen.
 */
final class SubscribeVoiceCodeClickListener implements View.OnClickListener {
    private final SubscribeSMSActivity activity;

    private SubscribeVoiceCodeClickListener(SubscribeSMSActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SubscribeSMSActivity activity) {
        return new SubscribeVoiceCodeClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.onSendVoiceClick();
    }
}
