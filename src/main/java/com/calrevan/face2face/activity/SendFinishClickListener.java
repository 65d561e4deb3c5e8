/*
 * Closes the send activity when tapped; create hands out the listener as a plain click listener,
 * which keeps this class hidden from callers.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class SendFinishClickListener implements View.OnClickListener {
    private final Face2FaceSendActivity activity;

    @Override
    public final void onClick(View it) {
        activity.finish();
    }

    private SendFinishClickListener(Face2FaceSendActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(Face2FaceSendActivity activity) {
        return new SendFinishClickListener(activity);
    }
}
