/*
 * Click listener that hands the click to gotoHome on the HistoricalPhysicalFragment it was created
 * for; the private constructor leaves create as the only way to build one.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

final class HistoricalPhysicalHomeClickListener implements View.OnClickListener {
    private final HistoricalPhysicalFragment fragment;

    private HistoricalPhysicalHomeClickListener(HistoricalPhysicalFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(HistoricalPhysicalFragment fragment) {
        return new HistoricalPhysicalHomeClickListener(fragment);
    }

    @Override
    public final void onClick(View view) {
        fragment.gotoHome();
    }
}
