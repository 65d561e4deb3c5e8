/*
 * Handles a tap in the area list. It stores the chosen area's code, shows its name on the area
 * toggle, closes the filter panel and reloads the doctors with the new area.
 */
package com.calrevan.client.ui;

import android.view.View;
import android.widget.AdapterView;

import com.calrevan.common.bean.DataDict;

/** A area chosen: the filter shows its name, the choices close and the doctors load for it. */
final class AreaItemClickListener implements AdapterView.OnItemClickListener {

    private final DoctorFiltrateActivity activity;

    AreaItemClickListener(DoctorFiltrateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or past the item count (for example, position 5 with five items) has no
        // area, so the tap is ignored.
        if (position >= activity.areaItems.size()) {
            return;
        }
        DataDict chosen = activity.areaItems.get(position);
        activity.areaCode = chosen.getValue();
        // Both texts are set, so the toggle shows the name whether it is checked or not.
        activity.areaToggle.setTextOn(chosen.getDisplayName());
        activity.areaToggle.setTextOff(chosen.getDisplayName());
        activity.areaToggle.setChecked(false);
        activity.filterPanel.setVisibility(View.GONE);
        // This comes after areaCode is set, so the reload can use the new area.
        activity.reloadDoctors();
    }
}
