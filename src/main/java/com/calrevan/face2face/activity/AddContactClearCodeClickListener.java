/*
 * Holds one add-contact activity and forwards each click to it with the clicked view ignored, so
 * every view it is set on triggers the same action.
 */
package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Built through create(). On the add-contact screen a click calls clearValidateCode().
 */
final class AddContactClearCodeClickListener implements View.OnClickListener {
    private final Face2FaceAddContactActivity activity;

    private AddContactClearCodeClickListener(Face2FaceAddContactActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new listener; with the constructor private, this is the only way to get
     * one.
     */
    public static View.OnClickListener create(Face2FaceAddContactActivity activity) {
        return new AddContactClearCodeClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.clearValidateCode();
    }
}
