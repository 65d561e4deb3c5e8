/*
 * Forwards every click on a view it is attached to into the activity's openBaikeWebView; instances
 * come only from the static create factory, since the constructor is private.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class DoctorDetailBaikeListener implements View.OnClickListener {
  private DoctorDetailBaikeListener(DoctorDetailNewActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(DoctorDetailNewActivity activity) {
    return new DoctorDetailBaikeListener(activity);
  }

  @Override
  public final void onClick(View view) {
    activity.openBaikeWebView();
  }

  private final DoctorDetailNewActivity activity;
}
