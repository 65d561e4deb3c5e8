/*
 * Turns a tap on a contact row into a selection on the contact-choice activity.
 */
package com.calrevan.face2face.activity;

import android.view.View;
import android.widget.AdapterView;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    private final ChoiceContactorActivity activity;

    private ContactItemClickListener(ChoiceContactorActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(ChoiceContactorActivity activity) {
        return new ContactItemClickListener(activity);
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // Only the row position is passed on; the parent, view and row id are ignored, so the
        // selection rests on the position alone.
        activity.selectContacter(position);
    }
}
