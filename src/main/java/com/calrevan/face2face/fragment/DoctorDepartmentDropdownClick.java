/*
 * Shows the shared filter popup for departments. It picks filter 2, moves the department selector
 * back to the stored departmentPosition pair, and then drops the popup under the search bar.
 */
package com.calrevan.face2face.fragment;

import android.view.View;

final class DoctorDepartmentDropdownClick implements View.OnClickListener {
    final DoctorFragment fragment;

    DoctorDepartmentDropdownClick(DoctorFragment doctorFragment) {
        this.fragment = doctorFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.selectFilter(2);
        // Restoring before showing makes the popup open on the last chosen department.
        this.fragment.departmentSelector.setCurrentPosition(this.fragment.departmentPosition[0], this.fragment.departmentPosition[1]);
        this.fragment.filterPopup.showAsDropDown(this.fragment.searchBar);
    }
}
