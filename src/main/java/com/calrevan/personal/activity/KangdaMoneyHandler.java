/*
 * Handler callback that reloads the refund status when message 1 arrives.
 */
package com.calrevan.personal.activity;

import android.os.Handler;
import android.os.Message;

final class KangdaMoneyHandler implements Handler.Callback {

    final MyKangdaMoneyActivity activity;

    KangdaMoneyHandler(MyKangdaMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) activity.loadRefundStatus();
        // Returning false lets the Handler's own handleMessage run as well; other what values do
        // nothing here.
        return false;
    }
}
