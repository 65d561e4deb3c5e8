/*
 * Turns a touch on a login field into a call to LoginActivity.showVerificationPanel with 4, and
 * swallows the whole gesture so the field never handles it itself.
 */
package com.calrevan.personal.activity;

import android.view.MotionEvent;
import android.view.View;

final class CodeEditTouchListener implements View.OnTouchListener {

    final LoginActivity activity;

    CodeEditTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                consumed = true;
                break;
            // The panel opens only when the finger lifts; a cancel or any other action returns
            // false.
            case MotionEvent.ACTION_UP:
                v.performClick();
                LoginActivity.showVerificationPanel(activity, 4);
                consumed = true;
                break;
        }

        return consumed;
    }

}
