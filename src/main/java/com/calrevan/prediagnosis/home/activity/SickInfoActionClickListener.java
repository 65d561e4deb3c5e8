package com.calrevan.prediagnosis.home.activity;

import android.view.View;

/**
 * Opens the date picker on SickInfoOpreation. Instances are built only through create().
 */
final class SickInfoActionClickListener implements View.OnClickListener {
  private final SickInfoOpreation operation;

  private SickInfoActionClickListener(SickInfoOpreation sickInfoOpreation) {
    this.operation = sickInfoOpreation;
  }

  public static View.OnClickListener create(SickInfoOpreation sickInfoOpreation) {
    return new SickInfoActionClickListener(sickInfoOpreation);
  }

  @Override
  public final void onClick(View view) {
    this.operation.showDatePicker();
  }
}
