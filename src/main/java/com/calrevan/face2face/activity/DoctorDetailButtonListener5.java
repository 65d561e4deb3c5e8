package com.calrevan.face2face.activity;

import android.view.View;

/**
 * Forwards any click to the activity's shareDoctor; the clicked view is ignored.
 */
final class DoctorDetailButtonListener5 implements View.OnClickListener {
  private DoctorDetailButtonListener5(DoctorDetailNewActivity activity) {
    this.activity = activity;
  }

  /**
   * Factory for the listener; the activity reference is kept for the listener's lifetime.
   */
  public static View.OnClickListener create(DoctorDetailNewActivity activity) {
    return new DoctorDetailButtonListener5(activity);
  }

  @Override
  public final void onClick(View view) {
    activity.shareDoctor();
  }

  private final DoctorDetailNewActivity activity;
}
