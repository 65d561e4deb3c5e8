/*
 * Forwards every click on a view it is attached to into the activity's shareDoctor; instances come
 * only from the static create factory, since the constructor is private.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class DoctorDetailShareListener implements View.OnClickListener {
  private DoctorDetailShareListener(DoctorDetailNewActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(DoctorDetailNewActivity activity) {
    return new DoctorDetailShareListener(activity);
  }

  @Override
  public final void onClick(View view) {
    activity.shareDoctor();
  }

  private final DoctorDetailNewActivity activity;
}
