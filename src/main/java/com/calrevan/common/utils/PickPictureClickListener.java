/*
 * Click listener for the gallery option: it holds the chooser and activity given to of, and on
 * click calls pickFromGallery, which dismisses the dialog and starts the image picker.
 */
package com.calrevan.common.utils;

import android.app.Activity;
import android.view.View;

final class PickPictureClickListener implements View.OnClickListener {
  private final PhotoChooserDialog chooser;
  private final Activity activity;

  private PickPictureClickListener(PhotoChooserDialog chooser, Activity act) {
    this.chooser = chooser;
    this.activity = act;
  }

  public static View.OnClickListener of(PhotoChooserDialog chooser, Activity act) {
    return new PickPictureClickListener(chooser, act);
  }

  @Override
  public final void onClick(View view) {
    chooser.pickFromGallery(activity);
  }

}
