/*
 * Checks femaleButton of SickInfoOpreation when run, which SickInfoRadioChangeListener maps to
 * gender "2".
 */
package com.calrevan.prediagnosis.home.activity;

final class SickInfoDefaultCheckRunnable implements Runnable {
  final SickInfoOpreation operation;

  SickInfoDefaultCheckRunnable(SickInfoOpreation operation) {
    this.operation = operation;
  }

  @Override
  public final void run() {
    this.operation.femaleButton.setChecked(true);
  }
}
