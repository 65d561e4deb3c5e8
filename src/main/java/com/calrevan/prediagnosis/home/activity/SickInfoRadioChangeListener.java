/*
 * Keeps the gender string of SickInfoOpreation in step with the radio group. It stores "1" when
 * maleButton is checked and "2" when femaleButton is checked, and leaves gender unchanged for any
 * other id, such as -1 after the group is cleared.
 */
package com.calrevan.prediagnosis.home.activity;

import android.widget.RadioGroup;

final class SickInfoRadioChangeListener implements RadioGroup.OnCheckedChangeListener {
  final SickInfoOpreation operation;

  SickInfoRadioChangeListener(SickInfoOpreation operation) {
    this.operation = operation;
  }

  public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
    if (checkedId == this.operation.maleButton.getId()) {
      this.operation.gender = "1";
    } else if (checkedId == this.operation.femaleButton.getId()) {
      this.operation.gender = "2";
    }
  }
}
