/*
 * Click listener, built only through create, that calls sendMessage on the customer message
 * activity.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class SendMsgClickListener implements View.OnClickListener {

    private final SendCustomerMsgActivity activity;

    private SendMsgClickListener(SendCustomerMsgActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SendCustomerMsgActivity activity) {
        return new SendMsgClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        // Each click makes one call; nothing here suppresses repeated clicks.
        activity.sendMessage();
    }
}
