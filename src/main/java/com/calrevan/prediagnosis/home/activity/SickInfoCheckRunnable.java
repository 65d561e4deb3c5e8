/*
 * Checks femaleButton of SickInfoOpreation when run. SickInfoRadioChangeListener maps that check
 * to gender "2".
 */
package com.calrevan.prediagnosis.home.activity;

final class SickInfoCheckRunnable implements Runnable {
  final SickInfoOpreation operation;

  SickInfoCheckRunnable(SickInfoOpreation operation) {
    this.operation = operation;
  }

  @Override
  public final void run() {
    this.operation.femaleButton.setChecked(true);
  }
}
