/*
 * Back listener, built only through create, that finishes the customer message activity.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class SendMsgBackListener implements View.OnClickListener {

    private final SendCustomerMsgActivity activity;

    private SendMsgBackListener(SendCustomerMsgActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(SendCustomerMsgActivity activity) {
        return new SendMsgBackListener(activity);
    }

    @Override
    public void onClick(View v) {
        // The screen closes without any result being set here.
        activity.finish();
    }
}
