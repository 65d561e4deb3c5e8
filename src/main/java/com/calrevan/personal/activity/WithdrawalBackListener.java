/*
 * Back listener, built only through create, that finishes the withdrawal activity.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class WithdrawalBackListener implements View.OnClickListener {

    private final WithdrawalActivity activity;

    private WithdrawalBackListener(WithdrawalActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WithdrawalActivity activity) {
        return new WithdrawalBackListener(activity);
    }

    @Override
    public void onClick(View v) {
        // No result is set, so a caller waiting on this screen gets RESULT_CANCELED.
        activity.finish();
    }
}
