/*
 * Runs a search when the keyboard's search action fires. If the field is empty, it shows a short
 * toast asking for a medicine name instead.
 */
package com.calrevan.prediagnosis.home.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final SearchMedicineActivity activity;

  SearchEditorActionListener(SearchMedicineActivity activity) {
    this.activity = activity;
  }

  public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    // Empty input shows a toast instead of searching.
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      if (TextUtils.isEmpty(this.activity.searchEdit.getText().toString())) {
        Toast.makeText(this.activity, "请输入药名", Toast.LENGTH_SHORT).show();
      } else {
        this.activity.doSearch();
      }
    }
    // The method returns false even after it acts, so the action is not marked as consumed and the
    // editor's default handling still runs.
    return false;
  }
}
