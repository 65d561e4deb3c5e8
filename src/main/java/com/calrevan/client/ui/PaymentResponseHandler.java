package com.calrevan.client.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.calrevan.client.R;
import com.calrevan.client.ui.manager.KangdaMoneyManager;

/**
 * Alipay's answer to a recharge: paid (resultStatus 9000) closes the screen with result 11 so the
 * recharge screen reads the balance again; anything else says the payment was not made.
 */
final class PaymentResponseHandler extends Handler {

    private final PaymentTypeActivity activity;

    PaymentResponseHandler(PaymentTypeActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != KangdaMoneyManager.PAY_RESULT) {
            return;
        }
        String result = String.valueOf(msg.obj);
        if (result.contains("resultStatus={9000}")) {
            activity.setResult(11);
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.recharge_not_paid, Toast.LENGTH_SHORT).show();
        }
    }
}
