/*
 * Click listener that opens the filter popup of the HistoricalPhysicalFragment it was created for;
 * instances come only from create, since the constructor is private.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

final class HistoricalPhysicalFiltrateClickListener implements View.OnClickListener {
    private final HistoricalPhysicalFragment fragment;

    private HistoricalPhysicalFiltrateClickListener(HistoricalPhysicalFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(HistoricalPhysicalFragment fragment) {
        return new HistoricalPhysicalFiltrateClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        fragment.showFiltratePopup();
    }
}
