/*
 * Closes the SickInfoOpreation screen when its back view is clicked. Instances come only from
 * create, because the constructor is private.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class SickInfoBackClickListener implements View.OnClickListener {
  private final SickInfoOpreation operation;

  @Override
  public final void onClick(View view) {
    this.operation.finish();
  }

  private SickInfoBackClickListener(SickInfoOpreation sickInfoOpreation) {
    this.operation = sickInfoOpreation;
  }

  public static View.OnClickListener create(SickInfoOpreation sickInfoOpreation) {
    return new SickInfoBackClickListener(sickInfoOpreation);
  }
}
