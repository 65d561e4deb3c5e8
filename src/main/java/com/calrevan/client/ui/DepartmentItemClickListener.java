/*
 * Applies a tapped department as the doctor filter: its value becomes departmentCode, and
 * reloadDoctors fetches the list for it.
 */
package com.calrevan.client.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calrevan.common.bean.DataDict;

/** A department chosen: the filter shows its name, the choices close and the doctors load for it. */
final class DepartmentItemClickListener implements AdapterView.OnItemClickListener {

    private final DoctorFiltrateActivity activity;

    DepartmentItemClickListener(DoctorFiltrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions beyond departmentItems are ignored, so get below cannot throw.
        if (position >= activity.departmentItems.size()) {
            return;
        }
        DataDict chosen = activity.departmentItems.get(position);
        activity.departmentCode = chosen.getValue();
        // The name is set as both the on and off text, so the toggle shows it whether checked or
        // not.
        activity.departmentToggle.setTextOn(chosen.getDisplayName());
        activity.departmentToggle.setTextOff(chosen.getDisplayName());
        activity.departmentToggle.setChecked(false);
        activity.filterPanel.setVisibility(View.GONE);
        activity.reloadDoctors();
    }
}
