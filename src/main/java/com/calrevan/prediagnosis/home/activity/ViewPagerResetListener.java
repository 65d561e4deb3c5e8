/*
 * On any click, moves the historical service activity's view pager back to its first page with a
 * smooth scroll (the true argument); instances come only from create.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class ViewPagerResetListener implements View.OnClickListener {

    private final HistoricalServiceFragmentActivity activity;

    @Override
    public final void onClick(View view) {

        activity.viewPager.setCurrentItem(0, true);

    }

    private ViewPagerResetListener(HistoricalServiceFragmentActivity activity) {

        this.activity = activity;

    }

    public static View.OnClickListener create(HistoricalServiceFragmentActivity activity) {

        return new ViewPagerResetListener(activity);

    }

}
