package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class EndQuaternaryActionClickListener implements View.OnClickListener {
  private final PrediagnosisEndActivity activity;

  private EndQuaternaryActionClickListener(PrediagnosisEndActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PrediagnosisEndActivity activity) {
    return new EndQuaternaryActionClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.openEvaluate();
  }
}
