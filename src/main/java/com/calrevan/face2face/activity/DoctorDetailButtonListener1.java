package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Forwards any click to the activity's openNavigation; the clicked view is ignored.
 */
final class DoctorDetailButtonListener1 implements View.OnClickListener {
  private DoctorDetailButtonListener1(DoctorDetailNewActivity activity) {
    this.activity = activity;
  }

  /**
   * Factory for the listener; the activity reference is kept for the listener's lifetime.
   */
  public static View.OnClickListener create(DoctorDetailNewActivity activity) {
    return new DoctorDetailButtonListener1(activity);
  }

  @Override
  public final void onClick(View view) {
    activity.openNavigation();
  }

  private final DoctorDetailNewActivity activity;
}
