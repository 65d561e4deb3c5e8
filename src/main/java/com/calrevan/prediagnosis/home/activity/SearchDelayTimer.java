/*
 * A 200 ms countdown that ticks every 50 ms with no tick work. When it finishes, it sends the
 * search field's current text to the search model.
 */
package com.calrevan.prediagnosis.home.activity;

import android.os.CountDownTimer;

final class SearchDelayTimer extends CountDownTimer {
  final MedicineSearchTextWatcher watcher;

  SearchDelayTimer(MedicineSearchTextWatcher watcher) {
    super(200, 50);
    this.watcher = watcher;
  }

  public final void onTick(long millisUntilFinished) {
  }

  public final void onFinish() {
    this.watcher.activity.searchModel.search(this.watcher.activity.searchEdit.getText().toString());
  }
}
