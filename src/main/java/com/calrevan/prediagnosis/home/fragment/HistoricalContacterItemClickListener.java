/*
 * Reacts to a tap in the contacter list of HistoricalFace2FaceFragment by writing straight into
 * that fragment's fields: it shows the tapped name, leaves only the tapped entry selected, sets
 * the name filter and starts a refresh of the list.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;
import android.widget.AdapterView;

final class HistoricalContacterItemClickListener
        implements AdapterView.OnItemClickListener {
    final HistoricalFace2FaceFragment fragment;

    HistoricalContacterItemClickListener(HistoricalFace2FaceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(
            AdapterView<?> adapterView, View view, int position, long id) {
        fragment.selectedObjectText.setText(
                fragment.contacters.get(position).getName());
        for (int j = 0; j < fragment.contacters.size(); j++) {
            if (fragment.contacters.get(j).isSelected()) {
                fragment.contacters.get(j).setSelected(false);
            }
        }
        fragment.contacters.get(position).setSelected(true);
        // The first entry stores null instead of its name, while any other position, e.g. 2,
        // stores the name of entry 2 in selectedName.
        if (position == 0) {
            fragment.selectedName = null;
        } else {
            fragment.selectedName = fragment.contacters.get(position).getName();
        }
        fragment.listView.startRefreshing();
        // The popup is closed only when it is open.
        if (fragment.filtratePopup != null && fragment.filtratePopup.isShowing()) {
            fragment.filtratePopup.dismiss();
        }
    }
}
