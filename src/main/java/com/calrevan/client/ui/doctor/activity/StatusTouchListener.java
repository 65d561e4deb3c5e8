package com.calrevan.client.ui.doctor.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * The doctor page's status view, while it shows, takes the touches meant for the page under it.
 */
final class StatusTouchListener implements View.OnTouchListener {

    StatusTouchListener(DoctorDetailActivity activity) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return v.getVisibility() == View.VISIBLE;
    }
}
