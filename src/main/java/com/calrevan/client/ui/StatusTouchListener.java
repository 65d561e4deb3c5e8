package com.calrevan.client.ui;

import android.view.MotionEvent;
import android.view.View;

/** While the list's status view shows (loading, empty, no network), it takes the touches on it. */
final class StatusTouchListener implements View.OnTouchListener {

    private final DoctorFiltrateActivity activity;

    StatusTouchListener(DoctorFiltrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return activity.statusView.getVisibility() == View.VISIBLE;
    }
}
