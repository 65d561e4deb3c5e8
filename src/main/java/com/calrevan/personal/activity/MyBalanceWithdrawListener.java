/*
 * Click handler that opens WithdrawalActivity and passes the on-screen balance as a double extra
 * named balance.
 */
package com.calrevan.personal.activity;

import android.content.Intent;
import android.view.View;

final class MyBalanceWithdrawListener implements View.OnClickListener {

    private final MyBalanceActivity activity;


    private MyBalanceWithdrawListener(MyBalanceActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MyBalanceActivity activity) {
        return new MyBalanceWithdrawListener(activity);
    }


    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, WithdrawalActivity.class);
        // Double.parseDouble throws NumberFormatException when the text is empty or not a plain
        // number, e.g. "1,200.50".
        intent.putExtra("balance", Double.parseDouble(activity.balanceText.getText().toString()));
        activity.startActivity(intent);
    }

}
