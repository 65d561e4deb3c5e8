/*
 * Click listener that works like the main pay button: each tap makes the screen fetch its payment
 * state again.
 */
package com.calrevan.client.ui.face2face.activity;

import android.view.View;

final class PayRetryClickListener implements View.OnClickListener {

    final PayActivity activity;

    PayRetryClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.fetchPayState();
    }
}
