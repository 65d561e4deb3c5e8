/*
 * Empties the search field of SearchMedicineActivity on click, leaving any reaction to the
 * now-empty text to the listeners on that field.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
  final SearchMedicineActivity activity;

  ClearSearchClickListener(SearchMedicineActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    this.activity.searchEdit.setText("");
  }
}
