/*
 * Listens for two broadcast actions and applies them to the doctor fragment. A refreshed Doctor
 * passed as a Serializable extra is handed to updateAttention, while a location change resets
 * filters and reloads. Any other action is ignored.
 */
package com.calrevan.face2face.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrevan.common.bean.Doctor;
import com.calrevan.face2face.R;

final class DoctorActionReceiver extends BroadcastReceiver {
	final DoctorFragment fragment;

	DoctorActionReceiver(DoctorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		switch (action) {
		case "refresh_doctor_video":
			fragment.updateAttention((Doctor) intent
					.getSerializableExtra("doctor"));
			break;
		// Resets city and department (with its sub-department, label and saved position) to their
		// all-entries and reloads; the date filter is kept.
		case "location_change":
			// The cityValue "first" goes with the all-cities label set below, and the city
			// adapter's selection is cleared to match.
			fragment.cityValue = "first";
			fragment.departmentCode = "-1";
			fragment.subDepartmentCode = "-1";
			fragment.cityAdapter.setSelectedCity("");
			fragment.cityText.setText(fragment.getString(R.string.doctor_filtrate_options_all_city));
			// The selector, the saved departmentPosition and both department labels are reset
			// together, so FilterPopupDismissListener later restores the same all-departments
			// state.
			fragment.departmentSelector.setCurrentPosition(0, 0);
			fragment.departmentPosition = new int[]{0, 0};
			fragment.departmentCheckBox.setText(fragment.getString(R.string.doctor_filtrate_options_all_department));
			fragment.departmentText.setText(fragment.getString(R.string.doctor_filtrate_options_all_department));
			fragment.refreshListView.startRefreshing();
			break;
		}
	}
}
