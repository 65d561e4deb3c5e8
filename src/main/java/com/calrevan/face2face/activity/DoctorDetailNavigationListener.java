/*
 * Forwards every click on a view it is attached to into the activity's openNavigation; instances
 * come only from the static create factory, since the constructor is private.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class DoctorDetailNavigationListener implements View.OnClickListener {
  private DoctorDetailNavigationListener(DoctorDetailNewActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(DoctorDetailNewActivity activity) {
    return new DoctorDetailNavigationListener(activity);
  }

  @Override
  public final void onClick(View view) {
    activity.openNavigation();
  }

  private final DoctorDetailNewActivity activity;
}
