package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Built through create; switches between SMS and voice verification on the subscription screen.
 */
final class SubscribeVerifyTypeClickListener implements View.OnClickListener {
    private final SubscribeSMSActivity activity;

    private SubscribeVerifyTypeClickListener(SubscribeSMSActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SubscribeSMSActivity activity) {
        return new SubscribeVerifyTypeClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.toggleVerifyType();
    }
}
