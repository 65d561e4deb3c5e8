package com.calrevan.client.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows the balance a finished recharge left (message BALANCE, the coins as its object). */
final class RechargeHandler extends Handler {

    static final int BALANCE = 1;

    private final RechareKangdaMoneyActivity activity;

    RechargeHandler(RechareKangdaMoneyActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == BALANCE) {
            activity.balanceText.setText(String.valueOf(msg.obj));
        }
    }
}
