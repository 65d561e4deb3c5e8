package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Forwards any click to the activity's openBaikeWebView; the clicked view is ignored.
 */
final class DoctorDetailButtonListener2 implements View.OnClickListener {
  private DoctorDetailButtonListener2(DoctorDetailNewActivity activity) {
    this.activity = activity;
  }

  /**
   * Factory for the listener; the activity reference is kept for the listener's lifetime.
   */
  public static View.OnClickListener create(DoctorDetailNewActivity activity) {
    return new DoctorDetailButtonListener2(activity);
  }

  @Override
  public final void onClick(View view) {
    activity.openBaikeWebView();
  }

  private final DoctorDetailNewActivity activity;
}
