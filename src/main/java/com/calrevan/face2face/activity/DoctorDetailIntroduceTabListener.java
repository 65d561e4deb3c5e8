/*
 * Forwards every click on a view it is attached to into the activity's showIntroduceTab; instances
 * come only from the static create factory, since the constructor is private.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class DoctorDetailIntroduceTabListener implements View.OnClickListener {
  private DoctorDetailIntroduceTabListener(DoctorDetailNewActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(DoctorDetailNewActivity activity) {
    return new DoctorDetailIntroduceTabListener(activity);
  }

  @Override
  public final void onClick(View view) {
    activity.showIntroduceTab();
  }

  private final DoctorDetailNewActivity activity;
}
