package com.calrevan.personal.activity;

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
        // Result 0, which is RESULT_CANCELED, is set before finish so the caller receives it.
        activity.setResult(0);
        activity.finish();
    }
}
