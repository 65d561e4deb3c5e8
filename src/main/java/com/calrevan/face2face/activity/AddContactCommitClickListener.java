/*
 * Holds one add-contact activity and forwards each click to its commit step; which view was
 * clicked plays no part.
 */
package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Built through create(). On the add-contact screen a click calls commitContact().
 */
final class AddContactCommitClickListener implements View.OnClickListener{
    private final Face2FaceAddContactActivity activity;

    private AddContactCommitClickListener(Face2FaceAddContactActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new instance, typed only as the platform click interface.
     */
    public static View.OnClickListener create(Face2FaceAddContactActivity activity) {
        return new AddContactCommitClickListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.commitContact();
    }
}
