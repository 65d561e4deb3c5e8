/*
 * Back listener, built only through create, that finishes the withdrawals detail activity.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class WithdrawalsDetailBackListener implements View.OnClickListener {

    private final WithdrawalsDetailActivity activity;

    private WithdrawalsDetailBackListener(WithdrawalsDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WithdrawalsDetailActivity activity) {
        return new WithdrawalsDetailBackListener(activity);
    }

    @Override
    public void onClick(View v) {
        // No result is set, so a caller waiting on this screen gets RESULT_CANCELED.
        activity.finish();
    }
}
