package com.calrevan.face2face.fragment;

import android.view.View;

final class DoctorCityDropdownClick implements View.OnClickListener {
    final DoctorFragment fragment;

    DoctorCityDropdownClick(DoctorFragment doctorFragment) {
        this.fragment = doctorFragment;
    }

    @Override
    public final void onClick(View view) {
        // The filter index is chosen before the shared popup is shown under the search bar.
        this.fragment.selectFilter(1);
        this.fragment.filterPopup.showAsDropDown(this.fragment.searchBar);
    }
}
