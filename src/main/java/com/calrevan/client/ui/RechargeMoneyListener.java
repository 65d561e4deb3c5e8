/*
 * Second step of the recharge screen's load: the reply's "packages" array becomes the list's
 * contents, the adapter is told, and the progress dialog closes whether the load worked or failed.
 */
package com.calrevan.client.ui;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.entity.UserPackge;
import com.calrevan.client.ui.manager.KangdaMoneyListener;

/** The recharge packages arrived: the list shows them. */
final class RechargeMoneyListener implements KangdaMoneyListener {

    private final RechareKangdaMoneyActivity activity;

    RechargeMoneyListener(RechareKangdaMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(JSONObject data) {
        activity.dismissProgressDialog();
        // Clearing first means a repeated load replaces the packages instead of duplicating them.
        // The list object stays the one the adapter holds.
        activity.userPackages.clear();
        activity.userPackages.addAll(data.getJSONArray("packages").toJavaList(UserPackge.class));
        activity.rechargeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(String message) {
        activity.dismissProgressDialog();
        android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show();
    }
}
