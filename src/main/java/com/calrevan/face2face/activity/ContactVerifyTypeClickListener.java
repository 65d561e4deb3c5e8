/*
 * Switches the contact-choice activity between its verification modes on each tap by calling its
 * toggle; the listener holds no state besides the activity.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class ContactVerifyTypeClickListener implements View.OnClickListener {
    private final ChoiceContactorActivity activity;

    private ContactVerifyTypeClickListener(ChoiceContactorActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChoiceContactorActivity activity) {
        return new ContactVerifyTypeClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.toggleVerifyType();
    }
}
