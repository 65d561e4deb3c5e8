/*
 * Click listener, built only through create, that calls reloadDetail on the withdrawals detail
 * activity.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class WithdrawalsActionListener implements View.OnClickListener {

    private final WithdrawalsDetailActivity activity;

    private WithdrawalsActionListener(WithdrawalsDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WithdrawalsDetailActivity activity) {
        return new WithdrawalsActionListener(activity);
    }

    @Override
    public void onClick(View v) {
        // One reload per click; nothing here suppresses repeated clicks.
        activity.reloadDetail();
    }
}
