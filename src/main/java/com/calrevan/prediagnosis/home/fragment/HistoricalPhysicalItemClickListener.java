/*
 * Item click listener that opens the order detail for the tapped row of a
 * HistoricalPhysicalFragment list, passing the adapter position on unchanged.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;
import android.widget.AdapterView;

final class HistoricalPhysicalItemClickListener implements AdapterView.OnItemClickListener {
    private final HistoricalPhysicalFragment fragment;

    private HistoricalPhysicalItemClickListener(HistoricalPhysicalFragment fragment) {
        this.fragment = fragment;
    }

    public static AdapterView.OnItemClickListener create(HistoricalPhysicalFragment fragment) {
        return new HistoricalPhysicalItemClickListener(fragment);
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The adapter position goes through as is; the item id and the clicked view are not used.
        fragment.openOrderDetail(position);
    }
}
