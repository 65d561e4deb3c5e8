/*
 * Asks the contact-choice activity to send an SMS verification code when tapped; create, the only
 * way to construct one, binds the activity.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class ContactSmsCodeClickListener implements View.OnClickListener {
    private final ChoiceContactorActivity activity;

    private ContactSmsCodeClickListener(ChoiceContactorActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChoiceContactorActivity activity) {
        return new ContactSmsCodeClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.sendSmsCode();
    }
}
