/*
 * Applies one page of a paged medicine response to SearchMedicineActivity. For the first page it
 * empties the list before adding rows. It then takes pageNo and hasNext from the response's page
 * object, appends each result parsed as a Medicine, refreshes the adapter and shows the collection
 * result view.
 */
package com.calrevan.prediagnosis.home.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.Medicine;
import com.calrevan.common.state.GuideCallback;

final class MedicineSearchPageCallback implements GuideCallback {
  final SearchMedicineActivity activity;

  MedicineSearchPageCallback(SearchMedicineActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onConfirmWithData(JSONObject data) {
    this.activity.loadingDialog.dismiss();
    // This check runs before pageNo is overwritten from the response, so it sees the page that was
    // requested.
    if (this.activity.pageNo == 1) {
      this.activity.medicines.clear();
      this.activity.adapter.notifyDataSetChanged();
    }
    JSONObject page = data.getJSONObject("page");
    this.activity.pageNo = page.getIntValue("pageNo");
    JSONArray result = page.getJSONArray("result");
    // hasNext becomes loadingMore, which MedicineRefreshListener.onLoadMore reads to decide
    // whether to request another page.
    this.activity.loadingMore = page.getBooleanValue("hasNext");
    // An empty result adds no rows.
    if (result.size() != 0) {
      for (int i = 0; i < result.size(); i++) {
        this.activity.medicines.add(JSON.parseObject(result.getString(i), Medicine.class));
      }
      this.activity.adapter.notifyDataSetChanged();
      SearchMedicineActivity.showCollectionResult(this.activity);
    }
  }

  @Override
  public final void onConfirm() {
  }
}
