/*
 * Handles a medicine search response. It dismisses the loading dialog and, on code 0, replaces the
 * list with the response's medicines array, keeping the raw array in medicineJson for
 * SearchBackClickListener. It then shows the results. onConfirm only dismisses the dialog.
 */
package com.calrevan.prediagnosis.home.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Medicine;
import com.calrevan.common.state.GuideCallback;

final class SearchMedicineResponseCallback implements GuideCallback {
  final SearchMedicineActivity activity;

  SearchMedicineResponseCallback(SearchMedicineActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onConfirmWithData(JSONObject data) {
    this.activity.loadingDialog.dismiss();
    // A nonzero code leaves both the list and medicineJson unchanged.
    if (data.getIntValue("code") == 0) {
      this.activity.medicines.clear();
      this.activity.medicineJson = data.getJSONArray("medicines");
      int i = 0;
      while (i < this.activity.medicineJson.size()) {
        this.activity.medicines.add(
            JSON.parseObject(this.activity.medicineJson.getString(i), Medicine.class));
        // The adapter is notified after each added row rather than once at the end.
        this.activity.adapter.notifyDataSetChanged();
        i++;
      }
      SearchMedicineActivity.showSearchResult(this.activity);
    }
  }

  @Override
  public final void onConfirm() {
    this.activity.loadingDialog.dismiss();
  }
}
