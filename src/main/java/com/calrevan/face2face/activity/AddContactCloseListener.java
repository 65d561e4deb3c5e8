/*
 * Finishes the add-contact activity when the bound view is clicked; the constructor is private, so
 * instances come only from create.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class AddContactCloseListener implements View.OnClickListener {
    private final Face2FaceAddContactActivity activity;

    private AddContactCloseListener(Face2FaceAddContactActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(Face2FaceAddContactActivity activity) {
        return new AddContactCloseListener(activity);
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
