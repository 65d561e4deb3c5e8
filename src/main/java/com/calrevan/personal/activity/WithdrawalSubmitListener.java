/*
 * Click listener, built only through create, that calls submitWithdrawal on the withdrawal entry
 * activity.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class WithdrawalSubmitListener implements View.OnClickListener {

    private final WithdrawalActivity activity;

    private WithdrawalSubmitListener(WithdrawalActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WithdrawalActivity activity) {
        return new WithdrawalSubmitListener(activity);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is not used; every click makes the same call.
        activity.submitWithdrawal();
    }
}
