package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Built through create; asks for an SMS code on the SMS subscription screen.
 */
final class SubscribeChooseDateClickListener implements View.OnClickListener {
    private final SubscribeSMSActivity activity;

    private SubscribeChooseDateClickListener(SubscribeSMSActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SubscribeSMSActivity activity) {
        return new SubscribeChooseDateClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.onSendSmsClick();
    }
}
