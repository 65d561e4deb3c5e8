package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class EndSecondaryActionClickListener implements View.OnClickListener {
  private final PrediagnosisEndActivity activity;

  private EndSecondaryActionClickListener(PrediagnosisEndActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PrediagnosisEndActivity activity) {
    return new EndSecondaryActionClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.openComplaintOrDetail();
  }
}
