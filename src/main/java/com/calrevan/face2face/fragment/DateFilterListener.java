/*
 * Drives the two-level date selector in the filter popup. The first level picks a day: index 0
 * means all dates, and any other index maps to dateOptions entry index-1. The second level picks a
 * half of the day. Choosing the second level writes dateFilter, departmentFilter, datePosition and
 * keyword into the fragment, closes the popup and reloads, so onFirstListChanged must have set
 * selectedIndex first.
 */
package com.calrevan.face2face.fragment;

import com.calrevan.face2face.R;
import com.calrevan.face2face.widgets.SeconedSelectorWidget.SecondSelector;

final class DateFilterListener implements
		SecondSelector.OnItemSelectListener {
	final DoctorFragment fragment;
	int selectedIndex;

	DateFilterListener(DoctorFragment fragment) {
		this.fragment = fragment;
		selectedIndex = 0;
	}

	@Override
	public void onFirstListChanged(int index) {
		if (index == 0) {
			// 全部时间
			fragment.dateCheckBox.setText(fragment.getString(R.string.doctor_filtrate_options_all_date));
		} else {
			// Each dateOptions row is read as a string array: element 1 is the label shown here
			// and element 2 is the filter value used below.
			fragment.dateCheckBox
					.setText(fragment.dateOptions.get(index - 1)[1]);
		}
		selectedIndex = index;
	}

	@Override
	public void onSecondListChanged(int index) {
		fragment.datePosition[0] = selectedIndex;
		fragment.datePosition[1] = index;

		if (index == 1) {
			fragment.departmentFilter = "00:00-12:00";
			fragment.dateCheckBox
					.setText(String
							.format(fragment.getString(R.string.morning),
									fragment.dateCheckBox.getText().toString()
											.replace("上午", "").replace("下午", "")));
		} else if (index == 2) {
			fragment.departmentFilter = "12:00-24:00";
			fragment.dateCheckBox
					.setText(String
							.format(fragment.getString(R.string.afternoon),
									fragment.dateCheckBox.getText().toString()
											.replace("上午", "").replace("下午", "")));
		} else {
			fragment.departmentFilter = "00:00-24:00";
			fragment.dateCheckBox
					.setText(fragment.dateCheckBox.getText().toString().replace("上午", "")
							.replace("下午", ""));
		}

		// With all dates chosen, both filters are cleared whatever half was picked; for example, a
		// first index of 0 with a second index of 1 leaves dateFilter and departmentFilter empty.
		if (selectedIndex == 0) {
			fragment.dateFilter = "";
			fragment.departmentFilter = "";
		} else {
			fragment.dateFilter = fragment.dateOptions.get(selectedIndex - 1)[2];
		}
		// keyword carries the new label to FilterPopupDismissListener, which copies it into
		// dateText and then clears it.
		fragment.keyword = fragment.dateCheckBox.getText().toString();
		fragment.filterPopup.dismiss();

		fragment.doctors.clear();
		fragment.attentionDoctors.clear();
		fragment.doctorAdapter.notifyDataSetChanged();
		fragment.refreshListView.startRefreshing();
	}
}
