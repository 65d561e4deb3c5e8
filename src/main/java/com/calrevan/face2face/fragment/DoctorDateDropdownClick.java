/*
 * Opens the shared filter popup for dates. It selects filter 3, restores the date selector to the
 * two saved datePosition entries, and then shows the popup under the search bar.
 */
package com.calrevan.face2face.fragment;

import android.view.View;

final class DoctorDateDropdownClick implements View.OnClickListener {
    final DoctorFragment fragment;

    DoctorDateDropdownClick(DoctorFragment doctorFragment) {
        this.fragment = doctorFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.selectFilter(3);
        this.fragment.dateSelector.setCurrentPosition(this.fragment.datePosition[0], this.fragment.datePosition[1]);
        this.fragment.filterPopup.showAsDropDown(this.fragment.searchBar);
    }
}
