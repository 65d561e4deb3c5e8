/*
 * Calls submit on SickInfoOpreation when the submit view is clicked. Instances come only from
 * create, because the constructor is private.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class SickInfoSubmitClickListener implements View.OnClickListener {
  private final SickInfoOpreation operation;

  private SickInfoSubmitClickListener(SickInfoOpreation sickInfoOpreation) {
    this.operation = sickInfoOpreation;
  }

  public static View.OnClickListener create(SickInfoOpreation sickInfoOpreation) {
    return new SickInfoSubmitClickListener(sickInfoOpreation);
  }

  @Override
  public final void onClick(View view) {
    this.operation.submit();
  }
}
