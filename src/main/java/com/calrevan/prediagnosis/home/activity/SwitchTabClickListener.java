/*
 * On click, moves the history screen's view pager to the third page (index 2) with a smooth
 * scroll. Instances come only from create.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/**
 * 转换tab点击事件
 *
 */
final class SwitchTabClickListener implements View.OnClickListener {
  private final HistoricalServiceFragmentActivity activity;

  @Override
  public final void onClick(View view) {
    activity.viewPager.setCurrentItem(2, true);
  }

  private SwitchTabClickListener(HistoricalServiceFragmentActivity activity) {
    super();
    this.activity = activity;
  }

  public static View.OnClickListener create(HistoricalServiceFragmentActivity activity) {
    return new SwitchTabClickListener(activity);
  }

}
