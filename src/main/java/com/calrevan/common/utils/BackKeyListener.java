/*
 * Adapts a PhotoChooserDialog to DialogInterface.OnKeyListener: every key event on the dialog,
 * whatever its keyCode or action, goes to onBackKey together with the dialog type and activity
 * captured by of.
 */
package com.calrevan.common.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
  private final PhotoChooserDialog chooser;
  private final int type;
  private final Activity activity;

  private BackKeyListener(PhotoChooserDialog chooser, int type, Activity act) {
    this.chooser = chooser;
    this.type = type;
    this.activity = act;
  }

  public static DialogInterface.OnKeyListener of(PhotoChooserDialog chooser, int type, Activity act) {
    return new BackKeyListener(chooser, type, act);
  }

  @Override
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    // The boolean from onBackKey decides whether the key event counts as consumed.
    return chooser.onBackKey(type, activity);
  }
}
