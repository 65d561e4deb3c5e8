/*
 * Handles a tap in the examinee list of HistoricalPhysicalFragment by writing straight into that
 * fragment's fields: it shows the tapped name, clears every selected flag before setting the
 * tapped one so that only one stays selected, sets the name filter and starts a list refresh.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;
import android.widget.AdapterView;

final class HistoricalPhysicalExamineeItemClickListener
        implements AdapterView.OnItemClickListener {
    final HistoricalPhysicalFragment fragment;

    HistoricalPhysicalExamineeItemClickListener(HistoricalPhysicalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(
            AdapterView<?> adapterView, View view, int position, long id) {
        fragment.selectedObjectText.setText(
                fragment.examinees.get(position).getName());
        for (int j = 0; j < fragment.examinees.size(); j++) {
            if (fragment.examinees.get(j).isSelected()) {
                fragment.examinees.get(j).setSelected(false);
            }
        }
        fragment.examinees.get(position).setSelected(true);
        // Position 0 sets selectedName to null; any other position, e.g. 2, stores that examinee's
        // name.
        if (position == 0) {
            fragment.selectedName = null;
        } else {
            fragment.selectedName = fragment.examinees.get(position).getName();
        }
        fragment.listView.startRefreshing();
        // The popup is closed only when it is open.
        if (fragment.filtratePopup != null && fragment.filtratePopup.isShowing()) {
            fragment.filtratePopup.dismiss();
        }
    }
}
