/*
 * Forwards a view click to TalkActivity.openDoctorVideo, holding the activity for as long as the
 * listener lives.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class OpenDoctorVideoClickListener implements View.OnClickListener {

  private final TalkActivity activity;

  @Override
  public final void onClick(View view) {
    // The clicked view is ignored.
    activity.openDoctorVideo();
  }

  private OpenDoctorVideoClickListener(TalkActivity activity) {
    super();
    this.activity = activity;
  }

  /**
   * The only way to build one, since the constructor is private; the return type hides the
   * concrete class.
   */
  public static View.OnClickListener create(TalkActivity activity) {
    return new OpenDoctorVideoClickListener(activity);
  }

}
