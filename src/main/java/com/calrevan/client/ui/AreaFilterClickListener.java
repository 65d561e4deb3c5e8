/*
 * Toggles the area choices of DoctorFiltrateActivity. It decides from what is visible now whether
 * to open or close them, always hides the department choices, and keeps both toggles' checked
 * state in line with what is shown.
 */
package com.calrevan.client.ui;

import android.view.View;

/** The area filter: opens its choices over the list, or closes them when they show. */
final class AreaFilterClickListener implements View.OnClickListener {

    private final DoctorFiltrateActivity activity;

    AreaFilterClickListener(DoctorFiltrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // open is false only when both the panel and the area list show. If the panel shows the
        // department list instead, open is true and the view switches to the area list.
        boolean open = !(activity.filterPanel.getVisibility() == View.VISIBLE && activity.areaListView.getVisibility() == View.VISIBLE);
        activity.filterPanel.setVisibility(open ? View.VISIBLE : View.GONE);
        activity.areaListView.setVisibility(open ? View.VISIBLE : View.GONE);
        activity.departmentListView.setVisibility(View.GONE);
        activity.areaToggle.setChecked(open);
        activity.departmentToggle.setChecked(false);
    }
}
