/*
 * Closes the filter choices when the space beside them is tapped, by hiding the panel and
 * unchecking both toggles.
 */
package com.calrevan.client.ui;

import android.view.View;

/** A tap beside the filter choices closes them, nothing chosen. */
final class FilterPanelClickListener implements View.OnClickListener {

    private final DoctorFiltrateActivity activity;

    FilterPanelClickListener(DoctorFiltrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.filterPanel.setVisibility(View.GONE);
        // Both toggles are cleared, so neither looks open once the panel is gone.
        activity.areaToggle.setChecked(false);
        activity.departmentToggle.setChecked(false);
    }
}
