/*
 * Claims each press and drag on a login field, then on release runs the view's click handling and
 * opens the verification panel through LoginActivity with the value 3.
 */
package com.calrevan.personal.activity;

import android.view.MotionEvent;
import android.view.View;

final class MobileEditTouchListener implements View.OnTouchListener {

    final LoginActivity activity;

    MobileEditTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Stays false for actions outside down, move and up, such as a cancel, so those go
        // unhandled here.
        boolean consumed = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                consumed = true;
                break;
            case MotionEvent.ACTION_UP:
                v.performClick();
                LoginActivity.showVerificationPanel(activity, 3);
                consumed = true;
                break;
        }

        return consumed;
    }

}
