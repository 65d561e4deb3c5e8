package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Built through create; clears the entered code on the subscription screen.
 */
final class SubscribeConfirmSecondClickListener implements View.OnClickListener {
    private final SubscribeSMSActivity activity;

    private SubscribeConfirmSecondClickListener(SubscribeSMSActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SubscribeSMSActivity activity) {
        return new SubscribeConfirmSecondClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.clearVerifyCode();
    }
}
