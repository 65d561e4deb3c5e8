package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Built through create; switches between SMS and voice verification on the subscription screen.
 */
final class SubscribeConfirmFirstClickListener implements View.OnClickListener {
    private final SubscribeSMSActivity activity;

    private SubscribeConfirmFirstClickListener(SubscribeSMSActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SubscribeSMSActivity activity) {
        return new SubscribeConfirmFirstClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.toggleVerifyType();
    }
}
