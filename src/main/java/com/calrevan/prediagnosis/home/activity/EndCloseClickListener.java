/*
 * Closes the end activity when the bound view is clicked; instances come only from the static
 * factory, each tied to one activity.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class EndCloseClickListener implements View.OnClickListener {
  private final PrediagnosisEndActivity activity;

  private EndCloseClickListener(PrediagnosisEndActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PrediagnosisEndActivity activity) {
    return new EndCloseClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
