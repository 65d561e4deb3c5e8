/*
 * Click listener that makes the pay screen fetch its payment state again on each tap of its view.
 */
package com.calrevan.client.ui.face2face.activity;

import android.view.View;

final class PayButtonClickListener implements View.OnClickListener {

    final PayActivity activity;

    PayButtonClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.fetchPayState();
    }
}
