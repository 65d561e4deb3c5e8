/*
 * Click listener that starts a refresh of the HistoricalPhysicalFragment list by calling
 * startRefreshing on the fragment's listView field directly.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

final class HistoricalPhysicalRefreshClickListener
        implements View.OnClickListener {
    final HistoricalPhysicalFragment fragment;

    HistoricalPhysicalRefreshClickListener(HistoricalPhysicalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.listView.startRefreshing();
    }
}
