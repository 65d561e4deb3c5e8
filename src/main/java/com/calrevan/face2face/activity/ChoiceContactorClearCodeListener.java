/*
 * Clears the entered code on the contact-choice screen when the bound view is clicked, by calling
 * the activity's clearCode; the private constructor leaves create as the only way to build one.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class ChoiceContactorClearCodeListener implements View.OnClickListener {
    private final ChoiceContactorActivity activity;

    private ChoiceContactorClearCodeListener(ChoiceContactorActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChoiceContactorActivity activity) {
        return new ChoiceContactorClearCodeListener(activity);
    }

    @Override
    public final void onClick(View view) {
        activity.clearCode();
    }
}
