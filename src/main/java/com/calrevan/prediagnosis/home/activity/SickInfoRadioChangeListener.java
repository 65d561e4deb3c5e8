package com.calrevan.prediagnosis.home.activity;

import android.widget.RadioGroup;

final class SickInfoRadioChangeListener implements RadioGroup.OnCheckedChangeListener {
  final SickInfoOpreation operation;

  SickInfoRadioChangeListener(SickInfoOpreation operation) {
    this.operation = operation;
  }

  public final void onCheckedChanged(RadioGroup radioGroup, int i) {
    // Stores gender as "1" for male and "2" for female. Other ids leave it unchanged.
    if (i == this.operation.maleButton.getId()) {
      this.operation.gender = "1";
    } else if (i == this.operation.femaleButton.getId()) {
      this.operation.gender = "2";
    }
  }
}
