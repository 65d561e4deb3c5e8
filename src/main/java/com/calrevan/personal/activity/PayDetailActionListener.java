/*
 * Click listener, built only through create, that runs reloadDetail on the pay detail activity.
 */
package com.calrevan.personal.activity;

import android.view.View;

final class PayDetailActionListener implements View.OnClickListener {

    private final PayDetailActivity activity;

    private PayDetailActionListener(PayDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(PayDetailActivity activity) {
        return new PayDetailActionListener(activity);
    }

    @Override
    public void onClick(View v) {
        // One reload per click; nothing here suppresses repeated clicks.
        activity.reloadDetail();
    }
}
