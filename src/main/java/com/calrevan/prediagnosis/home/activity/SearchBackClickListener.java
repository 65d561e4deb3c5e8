/*
 * Back button on the medicine search screen. If medicineJson is loaded and the field has text, a
 * press only clears the field and drops medicineJson. Otherwise the press closes the activity.
 */
package com.calrevan.prediagnosis.home.activity;

import android.text.TextUtils;
import android.view.View;

final class SearchBackClickListener implements View.OnClickListener {
  final SearchMedicineActivity activity;

  SearchBackClickListener(SearchMedicineActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    if (this.activity.medicineJson == null
        || TextUtils.isEmpty(this.activity.searchEdit.getText().toString())) {
      this.activity.finish();
      return;
    }
    this.activity.searchEdit.setText("");
    this.activity.medicineJson.clear();
    // Nulling medicineJson makes the next press finish the activity.
    this.activity.medicineJson = null;
  }
}
