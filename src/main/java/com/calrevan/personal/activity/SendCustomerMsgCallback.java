/*
 * On a confirmed send, saves the sent text and its send time to preferences, returns result 1 and
 * closes the screen; onConfirm does nothing.
 */
package com.calrevan.personal.activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;

final class SendCustomerMsgCallback implements GuideCallback {

    final SendCustomerMsgActivity activity;

    SendCustomerMsgCallback(SendCustomerMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {}

    @Override
    public void onConfirmWithData(JSONObject result) {
        // The text is read from the field at this point, so the field must still hold what was
        // sent.
        activity.preferences.putString("LastCustomerServiceMsg", activity.msgEditText
                .getText().toString());
        activity.preferences.putString("LastCustomerServiceMsgTime", activity
                .sendTime + "");
        // The result is set before finish so the caller receives 1.
        activity.setResult(1);
        activity.finish();
    }
}
