/*
 * Click listener, built only through create, that calls submitWithdrawal on the withdrawal
 * confirmation activity.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class WithdrawalConfirmSubmitListener implements View.OnClickListener {

    private final WithdrawalConfirmActivity activity;

    private WithdrawalConfirmSubmitListener(WithdrawalConfirmActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WithdrawalConfirmActivity activity) {
        return new WithdrawalConfirmSubmitListener(activity);
    }

    @Override
    public void onClick(View v) {
        // Each click makes one call; nothing here suppresses repeated clicks.
        activity.submitWithdrawal();
    }
}
