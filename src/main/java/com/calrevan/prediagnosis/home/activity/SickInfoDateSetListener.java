/*
 * Turns a picked date into zero-padded parts. It stores them as one yyyyMMdd birthday string,
 * shows them in dateText through a format string, and saves year, month and day through api.
 */
package com.calrevan.prediagnosis.home.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.calrevan.prediagnosis.R;

final class SickInfoDateSetListener implements DatePickerDialog.OnDateSetListener {
  final SickInfoOpreation operation;

  SickInfoDateSetListener(SickInfoOpreation operation) {
    this.operation = operation;
  }

  public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
    // DatePicker months run from 0 to 11, so month 2 arrives for March, becomes 3 and is padded to
    // "03". A day of 7 becomes "07".
    month++;
    String valueOf = month < 10 ? "0" + month : String.valueOf(month);
    String valueOf2 = day < 10 ? "0" + day : String.valueOf(day);
    this.operation.birthday = year + valueOf + valueOf2;
    this.operation.dateText.setText(
        String.format(this.operation.getString(R.string.connection_symbol), String.valueOf(year), valueOf,
            valueOf2));
    this.operation.api.saveSelectedDate(String.valueOf(year), valueOf, valueOf2);
  }
}
