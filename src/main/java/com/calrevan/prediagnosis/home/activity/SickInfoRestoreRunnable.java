/*
 * Restores the radio selection from gender: "1" checks maleButton, and any other value checks
 * femaleButton. gender must be non-null, since equals is called on it.
 */
package com.calrevan.prediagnosis.home.activity;

final class SickInfoRestoreRunnable implements Runnable {
  final SickInfoOpreation operation;

  SickInfoRestoreRunnable(SickInfoOpreation operation) {
    this.operation = operation;
  }

  @Override
  public final void run() {
    if (this.operation.gender.equals("1")) {
      this.operation.maleButton.setChecked(true);
    } else {
      this.operation.femaleButton.setChecked(true);
    }
  }
}
