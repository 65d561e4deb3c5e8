/*
 * Submits the SMS subscription through the subscription activity when tapped; the activity's
 * submit handler does the work, and this class only forwards the tap.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class SubscribeSubmitClickListener implements View.OnClickListener {
    private final SubscribeSMSActivity activity;

    private SubscribeSubmitClickListener(SubscribeSMSActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SubscribeSMSActivity activity) {
        return new SubscribeSubmitClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.onSubmit();
    }
}
