package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/**
 * Switches the activity's viewPager to the page at index 1, the second page since ViewPager counts
 * from 0, with a smooth scroll. Instances come only from create.
 */
final class HistoricalTabClickListener implements View.OnClickListener {
  private final HistoricalServiceFragmentActivity activity;

  @Override
  public final void onClick(View view) {
    this.activity.viewPager.setCurrentItem(1, true);
  }

  private HistoricalTabClickListener(HistoricalServiceFragmentActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(HistoricalServiceFragmentActivity activity) {
    return new HistoricalTabClickListener(activity);
  }
}
