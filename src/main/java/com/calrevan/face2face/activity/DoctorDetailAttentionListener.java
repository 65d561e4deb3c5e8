/*
 * Forwards every click on a view it is attached to into the activity's onAttentionClick; instances
 * come only from the static create factory, since the constructor is private.
 */
package com.calrevan.face2face.activity;

import android.view.View;

final class DoctorDetailAttentionListener implements View.OnClickListener {
  private DoctorDetailAttentionListener(DoctorDetailNewActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(DoctorDetailNewActivity activity) {
    return new DoctorDetailAttentionListener(activity);
  }

  @Override
  public final void onClick(View view) {
    activity.onAttentionClick();
  }

  private final DoctorDetailNewActivity activity;
}
