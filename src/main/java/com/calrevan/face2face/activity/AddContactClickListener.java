/*
 * Opens the add-contact screen for a result when tapped, after first logging a click event;
 * instances come only from create, which binds the contact-choice activity.
 */
package com.calrevan.face2face.activity;

import android.content.Intent;
import android.view.View;

import com.calrevan.common.utils.ClickEventUtils;

final class AddContactClickListener implements View.OnClickListener {
    private final ChoiceContactorActivity activity;

    private AddContactClickListener(ChoiceContactorActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChoiceContactorActivity activity) {
        return new AddContactClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        ClickEventUtils.onEventById(39);
        // Request code 1 is the code this activity receives back when the add-contact screen
        // returns.
        activity.startActivityForResult(new Intent(activity, Face2FaceAddContactActivity.class), 1);
    }
}
