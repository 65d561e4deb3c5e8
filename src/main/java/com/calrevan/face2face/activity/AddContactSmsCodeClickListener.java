/*
 * Holds one add-contact activity and passes each click to its SMS code request, whichever view the
 * listener is set on.
 */
package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Built through create(). On the add-contact screen a click calls requestVerifyCode().
 */
final class AddContactSmsCodeClickListener implements View.OnClickListener {
    private final Face2FaceAddContactActivity activity;

    private AddContactSmsCodeClickListener(Face2FaceAddContactActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor makes this the only way to create one; every call returns a fresh
     * listener.
     */
    public static View.OnClickListener create(Face2FaceAddContactActivity activity) {
        return new AddContactSmsCodeClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.requestVerifyCode();
    }
}
