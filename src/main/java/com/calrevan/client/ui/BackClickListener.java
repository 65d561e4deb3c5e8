/*
 * Closes the doctor filter screen by finishing the activity that owns the back button.
 */
package com.calrevan.client.ui;

import android.view.View;

/** The doctor list's back button. */
final class BackClickListener implements View.OnClickListener {

    private final DoctorFiltrateActivity activity;

    BackClickListener(DoctorFiltrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
