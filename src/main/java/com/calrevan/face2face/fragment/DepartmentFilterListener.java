/*
 * Drives the two-level department selector: the first level picks an entry of departmentFilters
 * and the second picks one of its sub-departments. Picking the second level stores both codes and
 * the selector position, sets the checkbox label, closes the popup and reloads. The selectedIndex
 * left by onFirstListChanged decides which department the second index belongs to.
 */
package com.calrevan.face2face.fragment;

import com.calrevan.face2face.R;
import com.calrevan.face2face.widgets.SeconedSelectorWidget.SecondSelector;

final class DepartmentFilterListener implements
		SecondSelector.OnItemSelectListener {
	final DoctorFragment fragment;
	int selectedIndex;

	DepartmentFilterListener(DoctorFragment fragment) {
		this.fragment = fragment;
		selectedIndex = 0;
	}

	@Override
	public void onFirstListChanged(int index) {
		fragment.departmentCheckBox.setText(fragment.departmentFilters.get(index).getName());
		selectedIndex = index;
	}

	@Override
	public void onSecondListChanged(int index) {
		fragment.departmentPosition[0] = selectedIndex;
		fragment.departmentPosition[1] = index;
		fragment.departmentCode = "" + fragment.departmentFilters.get(selectedIndex).getDepartment();
		// A department code of -1 stands for all departments; the sub-department code is then
		// forced to -1 and the second index goes unused.
		if (fragment.departmentFilters.get(selectedIndex).getDepartment() == -1) {
			// 全部科室
			fragment.departmentCheckBox
					.setText(fragment.getString(R.string.doctor_filtrate_options_all_department));
			fragment.subDepartmentCode = "-1";
		} else {
			// A sub-entry whose code is -1 is labelled with its parent's name, but that -1 code is
			// still stored below.
			if (fragment.departmentFilters.get(selectedIndex).getSubDoctorDepartmentTag()
					.get(index).getDepartment() != -1) {
				fragment.departmentCheckBox.setText(fragment.departmentFilters
						.get(selectedIndex).getSubDoctorDepartmentTag()
						.get(index).getName());
			} else {
				fragment.departmentCheckBox.setText(fragment.departmentFilters
						.get(selectedIndex).getName());
			}

			fragment.subDepartmentCode = ""
					+ fragment.departmentFilters.get(selectedIndex)
							.getSubDoctorDepartmentTag().get(index)
							.getDepartment();
		}

		// cityCode here carries the department label to FilterPopupDismissListener, which copies
		// it into departmentText and then clears it.
		fragment.cityCode = fragment.departmentCheckBox.getText().toString();
		fragment.filterPopup.dismiss();

		fragment.doctors.clear();
		fragment.attentionDoctors.clear();
		fragment.doctorAdapter.notifyDataSetChanged();
		fragment.refreshListView.startRefreshing();
	}
}
