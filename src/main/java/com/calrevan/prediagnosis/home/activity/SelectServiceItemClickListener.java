/*
 * Routes a tap on a service row to openPageType of SelectPrediagnosisServiceActivity. Instances
 * come only from create, because the constructor is private.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;
import android.widget.AdapterView;

final class SelectServiceItemClickListener implements AdapterView.OnItemClickListener {
  private final SelectPrediagnosisServiceActivity activity;

  private SelectServiceItemClickListener(SelectPrediagnosisServiceActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns the listener typed as AdapterView.OnItemClickListener, so it can be set directly on
   * the list.
   */
  public static AdapterView.OnItemClickListener create(SelectPrediagnosisServiceActivity activity) {
    return new SelectServiceItemClickListener(activity);
  }

  /**
   * Passes the raw clicked position to openPageType without any offset.
   */
  public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
    this.activity.openPageType(position);
  }
}
