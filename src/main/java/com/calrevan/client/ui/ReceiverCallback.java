package com.calrevan.client.ui;

import com.calrevan.client.R;
import com.calrevan.client.ui.manager.ReceiverManager;

/** The coins changed while the thank-you screen shows: it shows the new balance. */
final class ReceiverCallback implements ReceiverManager.Listener {

    private final ThanksForDoctorActivity activity;

    ReceiverCallback(ThanksForDoctorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBalanceChanged(double balance) {
        ((android.widget.TextView) activity.findViewById(R.id.kangda_money_text)).setText(activity.getString(R.string.thanks_coins, String.valueOf(balance)));
    }
}
