/*
 * Debounces typing in the search field. Each change cancels the pending SearchDelayTimer, and
 * non-empty text starts a new one, so the search model is queried only after the text has stayed
 * unchanged for 200 ms. Emptying the field hides the clear button and runs doSearch from page 1 at
 * once, with no delay.
 */
package com.calrevan.prediagnosis.home.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class MedicineSearchTextWatcher implements TextWatcher {
  final SearchMedicineActivity activity;

  MedicineSearchTextWatcher(SearchMedicineActivity activity) {
    this.activity = activity;
  }

  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    if (this.activity.countDownTimer != null) {
      this.activity.countDownTimer.cancel();
    }
  }

  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  public final void afterTextChanged(Editable editable) {
    if (TextUtils.isEmpty(editable)) {
      this.activity.clearSearchButton.setVisibility(View.GONE);
      // The page resets to 1 so that the search for empty text starts from the first page.
      this.activity.pageNo = 1;
      this.activity.doSearch();
      return;
    }
    if (this.activity.countDownTimer != null) {
      this.activity.countDownTimer.cancel();
    }
    // The timer reads the field when it fires, not now, so the search uses whatever text the field
    // holds 200 ms after the last change.
    this.activity.countDownTimer = new SearchDelayTimer(this);
    this.activity.countDownTimer.start();
    this.activity.clearSearchButton.setVisibility(View.VISIBLE);
  }
}
