/*
 * Plays the doctor's video through the send activity when tapped; the listener keeps only the
 * activity reference given to create.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class SendPlayVideoClickListener implements View.OnClickListener {
    private final Face2FaceSendActivity activity;

    private SendPlayVideoClickListener(Face2FaceSendActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(Face2FaceSendActivity activity) {
        return new SendPlayVideoClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.playDoctorVideo();
    }
}
