/*
 * Applies a tapped city from the filter popup to the doctor fragment's shared filter state, then
 * reloads the doctor list under the new city.
 */
package com.calrevan.face2face.fragment;

import android.view.View;
import android.widget.AdapterView;

final class CityItemClickListener implements
		AdapterView.OnItemClickListener {
	final DoctorFragment fragment;

	CityItemClickListener(DoctorFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.cityValue = fragment.cities.get(position).getValue();
		fragment.cityAdapter.setSelectedCity(fragment.cities.get(position).getDisplayName());
		fragment.cityCheckBox.setText(fragment.cityNames.get(position));

		fragment.filterPopup.dismiss();

		// Both lists are emptied and the adapter notified before the refresh starts, so the reload
		// begins from an empty list under the new city value.
		fragment.doctors.clear();
		fragment.attentionDoctors.clear();
		fragment.doctorAdapter.notifyDataSetChanged();
		fragment.refreshListView.startRefreshing();
		fragment.cityAdapter.notifyDataSetChanged();
	}
}
