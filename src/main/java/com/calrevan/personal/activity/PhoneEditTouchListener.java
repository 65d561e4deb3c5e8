/*
 * Opens LoginActivity's verification panel with the value 1 when a touch on a view ends, and
 * consumes down and move so the view gets no touch of its own.
 */
package com.calrevan.personal.activity;

import android.view.MotionEvent;
import android.view.View;

final class PhoneEditTouchListener implements View.OnTouchListener {

    final LoginActivity activity;

    PhoneEditTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;

        // Any action not listed, a cancel included, leaves consumed false.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                consumed = true;
                break;
            case MotionEvent.ACTION_UP:
                v.performClick();
                LoginActivity.showVerificationPanel(activity, 1);
                consumed = true;
                break;
        }

        return consumed;
    }

}
