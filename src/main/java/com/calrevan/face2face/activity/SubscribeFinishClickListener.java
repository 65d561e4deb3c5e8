/*
 * Closes the SMS subscription activity when tapped; the constructor is private, and create returns
 * the listener through its interface type.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class SubscribeFinishClickListener implements View.OnClickListener {
    private final SubscribeSMSActivity activity;

    @Override
    public final void onClick(View it) {
        activity.finish();
    }

    private SubscribeFinishClickListener(SubscribeSMSActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SubscribeSMSActivity activity) {
        return new SubscribeFinishClickListener(activity);
    }
}
