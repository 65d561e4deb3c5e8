/*
 * Turns a click on the given view into a call to PrediagnosisEndActivity.openTalkRecord on the
 * same activity.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class EndTalkRecordClickListener implements View.OnClickListener {
  private final PrediagnosisEndActivity activity;

  private EndTalkRecordClickListener(PrediagnosisEndActivity activity) {
    this.activity = activity;
  }

  /**
   * The only builder, since the constructor is private; callers get back only the
   * View.OnClickListener interface.
   */
  public static View.OnClickListener create(PrediagnosisEndActivity activity) {
    return new EndTalkRecordClickListener(activity);
  }

  @Override
  public void onClick(View v) {
    activity.openTalkRecord();
  }
}
