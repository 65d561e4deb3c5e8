/*
 * Handles the balance read again after a paid recharge. The new balance goes to RechargeHandler as
 * a BALANCE message, and ReceiverManager.balanceChanged passes it on to listening screens.
 */
package com.calrevan.client.ui;

import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.manager.KangdaMoneyListener;
import com.calrevan.client.ui.manager.KangdaMoneyManager;

/** After a paid recharge the balance is read again; the screen's handler shows it, and screens listening hear it. */
final class RechargeResultBalanceListener implements KangdaMoneyListener {

    private final RechareKangdaMoneyActivity activity;

    RechargeResultBalanceListener(RechareKangdaMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(JSONObject data) {
        // Message.obtain returns a message aimed at the handler, with the balance boxed as
        // msg.obj; RechargeHandler shows it through String.valueOf.
        activity.handler.sendMessage(Message.obtain(activity.handler, RechargeHandler.BALANCE, KangdaMoneyManager.getInstance().balance));
        com.calrevan.client.ui.manager.ReceiverManager.balanceChanged(activity, KangdaMoneyManager.getInstance().balance);
    }

    @Override
    public void onFailed(String message) {
        // On failure only a toast shows, and the balance text keeps its old value.
        android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show();
    }
}
