/*
 * Forwards a click on the guide dialog's close button to the static onGuideClosed of
 * SelectPrediagnosisServiceActivity, passing the dialog and the data-loaded listener captured when
 * the listener was made.
 */
package com.calrevan.prediagnosis.home.activity;

import android.app.Dialog;
import android.view.View;

import com.calrevan.prediagnosis.home.callback.DataLoadedListener;

/**
 * Click listener for the guide's close button. It delegates to onGuideClosed with the
 * dialog and the data-loaded listener.
 */
final class GuideCloseClickListener implements View.OnClickListener {
  private final SelectPrediagnosisServiceActivity activity;
  private final Dialog dialog;
  private final DataLoadedListener listener;

  private GuideCloseClickListener(SelectPrediagnosisServiceActivity activity, Dialog dialog, DataLoadedListener dataLoadedListener) {
    this.activity = activity;
    this.dialog = dialog;
    this.listener = dataLoadedListener;
  }

  /**
   * This factory is the only way to build one, since the constructor is private, and it hands the
   * listener back typed as a plain View.OnClickListener.
   */
  public static View.OnClickListener create(SelectPrediagnosisServiceActivity activity, Dialog dialog, DataLoadedListener dataLoadedListener) {
    return new GuideCloseClickListener(activity, dialog, dataLoadedListener);
  }

  @Override
  public final void onClick(View view) {
    // The handler is static, so it gets only the dialog and listener captured by create.
    SelectPrediagnosisServiceActivity.onGuideClosed(this.dialog, this.listener);
  }
}
