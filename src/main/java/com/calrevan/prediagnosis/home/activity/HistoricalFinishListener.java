/*
 * Closes HistoricalServiceFragmentActivity when the attached view is clicked. Instances come only
 * from create, because the constructor is private.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class HistoricalFinishListener implements View.OnClickListener {
  private final HistoricalServiceFragmentActivity activity;

  @Override
  public final void onClick(View view) {
    this.activity.finish();
  }

  private HistoricalFinishListener(HistoricalServiceFragmentActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(HistoricalServiceFragmentActivity activity) {
    return new HistoricalFinishListener(activity);
  }
}
