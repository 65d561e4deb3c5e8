/*
 * Forwards a retry tap to the send activity's retry handler, kept separate from the reload
 * listener; create is the only factory.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class SendRetryClickListener implements View.OnClickListener {
    private final Face2FaceSendActivity activity;

    private SendRetryClickListener(Face2FaceSendActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(Face2FaceSendActivity activity) {
        return new SendRetryClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.onRetryClick();
    }
}
