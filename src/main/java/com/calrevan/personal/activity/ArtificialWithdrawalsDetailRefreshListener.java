/*
 * Click handler that asks the withdrawal detail activity it holds to run loadDetail again each
 * time the attached view is clicked.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class ArtificialWithdrawalsDetailRefreshListener implements View.OnClickListener {

    final ArtificialWithdrawalsDetailActivity activity;

    ArtificialWithdrawalsDetailRefreshListener(ArtificialWithdrawalsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.loadDetail();
    }

}
