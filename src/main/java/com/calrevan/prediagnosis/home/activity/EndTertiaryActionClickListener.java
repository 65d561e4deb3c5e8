package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class EndTertiaryActionClickListener implements View.OnClickListener {
  private final PrediagnosisEndActivity activity;

  private EndTertiaryActionClickListener(PrediagnosisEndActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(PrediagnosisEndActivity activity) {
    return new EndTertiaryActionClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.openTalkRecord();
  }
}
