/*
 * Closes the contact-choice activity when tapped; the constructor is private, so create is the
 * only way to build one.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class ChoiceFinishClickListener implements View.OnClickListener {
    private final ChoiceContactorActivity activity;

    @Override
    public final void onClick(View it) {
        activity.finish();
    }

    private ChoiceFinishClickListener(ChoiceContactorActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the interface type, so callers never depend on this class.
     */
    public static View.OnClickListener create(ChoiceContactorActivity activity) {
        return new ChoiceFinishClickListener(activity);
    }
}
