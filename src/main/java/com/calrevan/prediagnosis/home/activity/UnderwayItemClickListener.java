/*
 * List item click listener, obtained through create, that forwards the tapped row's position to
 * UnderwayServiceActivity.openOrder.
 */
package com.calrevan.prediagnosis.home.activity;

import android.view.View;
import android.widget.AdapterView;

final class UnderwayItemClickListener implements AdapterView.OnItemClickListener {

    private final UnderwayServiceActivity activity;

    private UnderwayItemClickListener(UnderwayServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row id and the clicked view are ignored, so openOrder has only the position to
        // locate the order.
        activity.openOrder(position);
    }

    public static AdapterView.OnItemClickListener create(UnderwayServiceActivity activity) {
        return new UnderwayItemClickListener(activity);
    }
}
