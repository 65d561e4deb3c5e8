/*
 * Starts navigation to the meeting address through the send activity on tap; the activity decides
 * how to navigate, and this class only forwards the tap.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class SendNavigateClickListener implements View.OnClickListener {
    private final Face2FaceSendActivity activity;

    private SendNavigateClickListener(Face2FaceSendActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(Face2FaceSendActivity activity) {
        return new SendNavigateClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.navigateToMeetingAddress();
    }
}
