package com.calrevan.client.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The answer chosen on the status row (what: 1, 2 or 3) is kept for the submit button. */
final class FeedbackHandler extends Handler {

    private final TreatmentFeedBackActivity activity;

    FeedbackHandler(TreatmentFeedBackActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what >= 1 && msg.what <= 3) {
            activity.selectedPosition = msg.what;
        }
    }
}
