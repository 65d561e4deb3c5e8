/*
 * Click listener, obtained only through create, that starts HistoricalServiceFragmentActivity from
 * the given UnderwayServiceActivity with an explicit intent. The current screen is not finished.
 */
package com.calrevan.prediagnosis.home.activity;

import android.content.Intent;
import android.view.View;

final class HistoricalServiceClickListener implements View.OnClickListener {

    private final UnderwayServiceActivity activity;

    private HistoricalServiceClickListener(UnderwayServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 跳转到历史服务
        Intent intent = new Intent(activity, HistoricalServiceFragmentActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Each call returns a new listener, typed as a plain View.OnClickListener.
     */
    public static View.OnClickListener create(UnderwayServiceActivity activity) {
        return new HistoricalServiceClickListener(activity);
    }
}
