/*
 * Shows the balance from a guide response in the activity's money text; onConfirm does nothing.
 */
package com.calrevan.personal.activity;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.state.GuideCallback;

final class BalanceCallback implements GuideCallback {

    final MyKangdaMoneyActivity activity;

    BalanceCallback(MyKangdaMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onConfirmWithData(JSONObject result) {
        // Concatenating "" passes a String, because setText with a bare int would treat it as a
        // resource id; a missing "balance" shows 0.
        activity.moneyNumText.setText(result.getIntValue("balance") + "");
    }
}
