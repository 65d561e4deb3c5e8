/*
 * Drives paging of the medicine list for pull-to-refresh. A refresh empties or creates the
 * activity's medicines list, resets pageNo to 1 and searches again. Load-more advances pageNo only
 * while the loadingMore flag, which MedicineSearchPageCallback sets from the response's hasNext,
 * is true.
 */
package com.calrevan.prediagnosis.home.activity;

import android.text.TextUtils;

import com.calrevan.lib_viewshelper.PullToRefreshListView;

import java.util.ArrayList;

final class MedicineRefreshListener implements PullToRefreshListView.RefreshListener {
  final SearchMedicineActivity activity;

  MedicineRefreshListener(SearchMedicineActivity activity) {
    this.activity = activity;
  }

  public final void onRefresh2() {
    if (this.activity.medicines != null) {
      this.activity.medicines.clear();
    } else {
      this.activity.medicines = new ArrayList<>();
    }
    this.activity.pageNo = 1;
    this.activity.doSearch();
    this.activity.medicineList.onRefreshComplete();
  }

  public final void onLoadMore() {
    if (this.activity.loadingMore) {
      this.activity.pageNo++;
      // Another page is fetched only while keyword is empty. With a keyword, pageNo still
      // advances, but no request is made and the footer stays as it is.
      if (TextUtils.isEmpty(this.activity.keyword)) {
        this.activity.doSearch();
        this.activity.medicineList.setFooterState(1);
        return;
      }
      return;
    }
    // When there is no further page, the footer is set to state 0 instead of the state 1 used
    // while loading.
    this.activity.medicineList.setFooterState(0);
  }
}
