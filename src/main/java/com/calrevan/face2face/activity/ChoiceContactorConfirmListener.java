package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Built through create(). A click calls clearCode() on the contact chooser activity.
 */
final class ChoiceContactorConfirmListener implements View.OnClickListener {
    private final ChoiceContactorActivity activity;

    private ChoiceContactorConfirmListener(ChoiceContactorActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(ChoiceContactorActivity activity) {
        return new ChoiceContactorConfirmListener(activity);
    }

    @Override
    public final void onClick(View view) {
        activity.clearCode();
    }
}
