/*
 * Forwards every click on a view it is attached to into the activity's playDoctorVideo; instances
 * come only from the static create factory, since the constructor is private.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class DoctorDetailVideoListener implements View.OnClickListener {
  private DoctorDetailVideoListener(DoctorDetailNewActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(DoctorDetailNewActivity activity) {
    return new DoctorDetailVideoListener(activity);
  }

  @Override
  public final void onClick(View view) {
    activity.playDoctorVideo();
  }

  private final DoctorDetailNewActivity activity;
}
