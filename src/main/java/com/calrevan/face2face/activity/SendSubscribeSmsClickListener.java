/*
 * Starts SMS subscription from the send activity when tapped; it is built only through create,
 * which returns it typed as a plain click listener.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class SendSubscribeSmsClickListener implements View.OnClickListener {
    private final Face2FaceSendActivity activity;

    private SendSubscribeSmsClickListener(Face2FaceSendActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(Face2FaceSendActivity activity) {
        return new SendSubscribeSmsClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.subscribeSms();
    }
}
