package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Built through create; forwards clicks to confirm the chosen contact on the activity.
 */
final class ContactSearchClickListener implements View.OnClickListener {
    private final ChoiceContactorActivity activity;

    private ContactSearchClickListener(ChoiceContactorActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChoiceContactorActivity activity) {
        return new ContactSearchClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.confirmContacter();
    }
}
