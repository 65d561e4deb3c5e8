/*
 * Click listener, built only through create, that moves the activity's pager to zero-based index
 * 3, the fourth page, with smooth scrolling.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/** 切换到第 4 个页面 */
final class ServiceTabClickListener implements View.OnClickListener {
    private final HistoricalServiceFragmentActivity activity;

    private ServiceTabClickListener(HistoricalServiceFragmentActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(HistoricalServiceFragmentActivity activity) {
        return new ServiceTabClickListener(activity);
    }

    @Override public final void onClick(View v) {
        activity.viewPager.setCurrentItem(3, true);
    }
}
