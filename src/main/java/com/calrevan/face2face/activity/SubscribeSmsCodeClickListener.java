package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Built through create; asks for an SMS code on the SMS subscription screen.
 */
final class SubscribeSmsCodeClickListener implements View.OnClickListener {
    private final SubscribeSMSActivity activity;

    private SubscribeSmsCodeClickListener(SubscribeSMSActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SubscribeSMSActivity activity) {
        return new SubscribeSmsCodeClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.onSendSmsClick();
    }
}
