/*
 * Applies the recharge-open flag from a status reply. Code 0 stores the flag on the activity and
 * shows or hides the recharge button to match. Start, finish and error callbacks are ignored.
 */
package com.calrevan.personal.activity;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import eku.framework.http.HttpCallback;

final class KangdaOpenStatusCallback implements HttpCallback {

    final MyKangdaMoneyActivity activity;

    KangdaOpenStatusCallback(MyKangdaMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {}

    @Override
    public void onFinish() {}

    @SuppressWarnings("unchecked")
    @Override
    public <T> void onSuccess(int code, T t) {
        JSONObject obj = (JSONObject) t;
        final int ERROR_NO = 0;
        switch (code) {
            case ERROR_NO:
                // getBooleanValue yields false when "openOrNot" is missing, which hides the
                // button.
                activity.canRecharge = obj.getBooleanValue("openOrNot");
                if (activity.canRecharge) {
                    activity.rechargeButton.setVisibility(View.VISIBLE);
                } else {
                    // GONE also frees the button's layout space.
                    activity.rechargeButton.setVisibility(View.GONE);
                }
                break;
            default:
                // Non-zero codes leave canRecharge and the button as they were.
                break;
        }
    }

    @Override
    public void onError(int code, String msg) {}
}
