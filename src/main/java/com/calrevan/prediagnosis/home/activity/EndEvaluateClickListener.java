/*
 * Passes a click on the end screen's view straight to PrediagnosisEndActivity.openEvaluate,
 * ignoring the clicked view.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class EndEvaluateClickListener implements View.OnClickListener {
  private final PrediagnosisEndActivity activity;

  private EndEvaluateClickListener(PrediagnosisEndActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so instances come only from here, typed as the plain listener
   * interface.
   */
  public static View.OnClickListener create(PrediagnosisEndActivity activity) {
    return new EndEvaluateClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.openEvaluate();
  }
}
