/*
 * Toggles the department choices in the filter panel that both filters share. The area choices
 * stay closed, and both toggles are kept in step with what shows.
 */
package com.calrevan.client.ui;

import android.view.View;

/** The department filter: opens its choices over the list, or closes them when they show. */
final class DepartmentFilterClickListener implements View.OnClickListener {

    private final DoctorFiltrateActivity activity;

    DepartmentFilterClickListener(DoctorFiltrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The choices count as open only when both the panel and the department list are visible.
        // If the panel shows the area list instead, a click switches to departments rather than
        // closing the panel.
        boolean open = !(activity.filterPanel.getVisibility() == View.VISIBLE && activity.departmentListView.getVisibility() == View.VISIBLE);
        activity.filterPanel.setVisibility(open ? View.VISIBLE : View.GONE);
        activity.departmentListView.setVisibility(open ? View.VISIBLE : View.GONE);
        activity.areaListView.setVisibility(View.GONE);
        activity.departmentToggle.setChecked(open);
        activity.areaToggle.setChecked(false);
    }
}
