package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class EndActionClickListener implements View.OnClickListener {
  private final PrediagnosisEndActivity activity;

  private EndActionClickListener(PrediagnosisEndActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PrediagnosisEndActivity activity) {
    return new EndActionClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.openDoctorDetail();
  }
}
