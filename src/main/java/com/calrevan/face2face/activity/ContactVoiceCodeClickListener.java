/*
 * Asks the contact-choice activity to send a voice verification code when tapped; it is built only
 * through create, which binds the activity.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class ContactVoiceCodeClickListener implements View.OnClickListener {
    private final ChoiceContactorActivity activity;

    private ContactVoiceCodeClickListener(ChoiceContactorActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChoiceContactorActivity activity) {
        return new ContactVoiceCodeClickListener(activity);
    }

    @Override
    public final void onClick(View it) {
        activity.sendVoiceCode();
    }
}
