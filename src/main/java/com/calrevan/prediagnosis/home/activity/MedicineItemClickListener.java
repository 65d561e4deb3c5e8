/*
 * Turns a tap on a medicine result row into a confirmation prompt for that medicine, using the
 * activity's shared medicines list.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calrevan.common.bean.Medicine;

final class MedicineItemClickListener implements AdapterView.OnItemClickListener {
  final SearchMedicineActivity activity;

  MedicineItemClickListener(SearchMedicineActivity activity) {
    this.activity = activity;
  }

  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // The list position runs one ahead of the medicines index, so position 1 reads medicines index
    // 0. A position of 0 would index -1.
    Medicine medicine = this.activity.medicines.get(position - 1);
    SearchMedicineActivity.confirmSelectMedicine(this.activity, medicine);
  }
}
