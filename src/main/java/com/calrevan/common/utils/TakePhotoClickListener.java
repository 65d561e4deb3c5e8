/*
 * Click listener for the camera option: it holds the chooser and activity given to of, and on
 * click calls takePhoto, which dismisses the dialog, prepares a capture path and launches the
 * camera.
 */
package com.calrevan.common.utils;

import android.app.Activity;
import android.view.View;

final class TakePhotoClickListener implements View.OnClickListener {
  private final PhotoChooserDialog chooser;
  private final Activity activity;

  private TakePhotoClickListener(PhotoChooserDialog chooser, Activity act) {
    this.chooser = chooser;
    this.activity = act;
  }

  public static View.OnClickListener of(PhotoChooserDialog chooser, Activity act) {
    return new TakePhotoClickListener(chooser, act);
  }

  @Override
  public final void onClick(View view) {
    chooser.takePhoto(activity);
  }

}
