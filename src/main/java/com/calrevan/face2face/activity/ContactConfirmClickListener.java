/*
 * Forwards a tap to the contact-choice activity's confirm step, which does all the work; the
 * private constructor leaves create as the only way to get an instance.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class ContactConfirmClickListener implements View.OnClickListener {
    private final ChoiceContactorActivity activity;

    private ContactConfirmClickListener(ChoiceContactorActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChoiceContactorActivity activity) {
        return new ContactConfirmClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.confirmContacter();
    }
}
