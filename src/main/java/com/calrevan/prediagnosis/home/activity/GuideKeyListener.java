/*
 * Routes key events from the guide dialog to the static onGuideKey of
 * SelectPrediagnosisServiceActivity, together with the dialog and the data-loaded listener
 * captured by create.
 */
package com.calrevan.prediagnosis.home.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.calrevan.prediagnosis.home.callback.DataLoadedListener;

/**
 * Dialog key listener. onGuideKey decides from the dialog, the data-loaded listener and the
 * key code.
 */
final class GuideKeyListener implements DialogInterface.OnKeyListener {
  private final SelectPrediagnosisServiceActivity activity;
  private final Dialog dialog;
  private final DataLoadedListener listener;

  private GuideKeyListener(SelectPrediagnosisServiceActivity activity, Dialog dialog, DataLoadedListener dataLoadedListener) {
    this.activity = activity;
    this.dialog = dialog;
    this.listener = dataLoadedListener;
  }

  public static DialogInterface.OnKeyListener create(SelectPrediagnosisServiceActivity activity, Dialog dialog, DataLoadedListener dataLoadedListener) {
    return new GuideKeyListener(activity, dialog, dataLoadedListener);
  }

  public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
    // The result of onGuideKey is returned as is, so it alone decides whether the dialog treats
    // the key as consumed. The KeyEvent is not inspected, so both down and up actions for a key
    // reach onGuideKey.
    return SelectPrediagnosisServiceActivity.onGuideKey(this.dialog, this.listener, keyCode);
  }
}
