/*
 * Click handler that closes the withdrawal detail activity it was built with by calling finish on
 * it whenever the attached view is tapped.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class ArtificialWithdrawalsDetailFinishListener implements View.OnClickListener {

    final ArtificialWithdrawalsDetailActivity activity;

    ArtificialWithdrawalsDetailFinishListener(ArtificialWithdrawalsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
