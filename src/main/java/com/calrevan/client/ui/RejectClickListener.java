package com.calrevan.client.ui;

import android.view.View;

/** The back button of the reason screen: leaves it without sending anything. */
final class RejectClickListener implements View.OnClickListener {

    private final RejectAppointmentActivity activity;

    RejectClickListener(RejectAppointmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
