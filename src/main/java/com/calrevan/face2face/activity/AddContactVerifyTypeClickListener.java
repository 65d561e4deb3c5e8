/*
 * Holds one add-contact activity and forwards each click to the call that switches the
 * verification type; the clicked view is not used.
 */
package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Built through create(). On the add-contact screen a click calls switchVerifyType().
 */
final class AddContactVerifyTypeClickListener implements View.OnClickListener {
    private final Face2FaceAddContactActivity activity;

    private AddContactVerifyTypeClickListener(Face2FaceAddContactActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener; the private constructor leaves no other way to build one.
     */
    public static View.OnClickListener create(Face2FaceAddContactActivity activity) {
        return new AddContactVerifyTypeClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.switchVerifyType();
    }
}
