/*
 * Opens the date picker through SickInfoOpreation.showDatePicker when the date view is clicked.
 * Instances come only from create, because the constructor is private.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class SickInfoDateClickListener implements View.OnClickListener {
  private final SickInfoOpreation operation;

  private SickInfoDateClickListener(SickInfoOpreation sickInfoOpreation) {
    this.operation = sickInfoOpreation;
  }

  public static View.OnClickListener create(SickInfoOpreation sickInfoOpreation) {
    return new SickInfoDateClickListener(sickInfoOpreation);
  }

  @Override
  public final void onClick(View view) {
    this.operation.showDatePicker();
  }
}
