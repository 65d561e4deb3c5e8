/*
 * First step of the recharge screen's load. When the balance arrives, it is shown, the manager's
 * listener is switched to moneyListener, and the packages are requested. The progress dialog is
 * closed here only on failure; on success the package load closes it.
 */
package com.calrevan.client.ui;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.ui.manager.KangdaMoneyListener;
import com.calrevan.client.ui.manager.KangdaMoneyManager;

/** The balance arrived: it shows, and the recharge packages load next. */
final class RechargeBalanceListener implements KangdaMoneyListener {

    private final RechareKangdaMoneyActivity activity;

    RechargeBalanceListener(RechareKangdaMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(JSONObject data) {
        activity.balanceText.setText(String.valueOf(KangdaMoneyManager.getInstance().balance));
        // The listener is set before loadPackages, so the package reply reaches moneyListener
        // rather than this one.
        KangdaMoneyManager.getInstance().setListener(activity.moneyListener);
        KangdaMoneyManager.getInstance().loadPackages(activity);
    }

    @Override
    public void onFailed(String message) {
        activity.dismissProgressDialog();
        android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show();
    }
}
