/*
 * Cancel button of the withdrawal confirmation screen, built only through create, that reports
 * RESULT_CANCELED and closes the screen so the calling screen can tell a cancel from a submit.
 */
package com.calrevan.personal.activity;

import android.app.Activity;
import android.view.View;

final class WithdrawalConfirmCancelListener implements View.OnClickListener {

    private final WithdrawalConfirmActivity activity;

    private WithdrawalConfirmCancelListener(WithdrawalConfirmActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WithdrawalConfirmActivity activity) {
        return new WithdrawalConfirmCancelListener(activity);
    }

    @Override
    public void onClick(View v) {
        // RESULT_CANCELED is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
