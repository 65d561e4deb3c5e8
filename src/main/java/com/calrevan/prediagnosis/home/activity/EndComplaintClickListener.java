/*
 * Forwards clicks on a PrediagnosisEndActivity view to that activity's openComplaintOrDetail
 * method.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class EndComplaintClickListener implements View.OnClickListener {
  private final PrediagnosisEndActivity activity;

  private EndComplaintClickListener(PrediagnosisEndActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so this factory is the only way to get an instance, and callers
   * see only View.OnClickListener.
   */
  public static View.OnClickListener create(PrediagnosisEndActivity activity) {
    return new EndComplaintClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.openComplaintOrDetail();
  }
}
