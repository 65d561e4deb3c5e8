package com.calrevan.prediagnosis.home.activity;

import android.app.Dialog;
import android.view.View;

import com.calrevan.prediagnosis.home.callback.DataLoadedListener;

/**
 * Click listener for the dialog's first button. It delegates to handleFirstDialogClick with the
 * dialog and the data-loaded listener.
 */
final class SelectServiceFirstDialogClickListener implements View.OnClickListener {
  private final SelectPrediagnosisServiceActivity activity;
  private final Dialog dialog;
  private final DataLoadedListener listener;

  private SelectServiceFirstDialogClickListener(SelectPrediagnosisServiceActivity activity, Dialog dialog, DataLoadedListener dataLoadedListener) {
    this.activity = activity;
    this.dialog = dialog;
    this.listener = dataLoadedListener;
  }

  /**
   * The private constructor makes this factory the only way to build instances.
   */
  public static View.OnClickListener create(SelectPrediagnosisServiceActivity activity, Dialog dialog, DataLoadedListener dataLoadedListener) {
    return new SelectServiceFirstDialogClickListener(activity, dialog, dataLoadedListener);
  }

  @Override
  public final void onClick(View view) {
    SelectPrediagnosisServiceActivity.handleFirstDialogClick(this.dialog, this.listener);
  }
}
