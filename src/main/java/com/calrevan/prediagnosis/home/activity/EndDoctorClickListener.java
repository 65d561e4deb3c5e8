/*
 * Hands each click on its view to PrediagnosisEndActivity.openDoctorDetail, keeping the activity
 * for the listener's lifetime.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class EndDoctorClickListener implements View.OnClickListener {
  private final PrediagnosisEndActivity activity;

  private EndDoctorClickListener(PrediagnosisEndActivity activity) {
    this.activity = activity;
  }

  /**
   * The only way to build one, since the constructor is private; the return type hides this class.
   */
  public static View.OnClickListener create(PrediagnosisEndActivity activity) {
    return new EndDoctorClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.openDoctorDetail();
  }
}
