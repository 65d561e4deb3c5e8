package com.calrevan.client.adapter;

import android.view.View;

import com.calrevan.client.coreflow.message.OrderUserSendBackMessage;
import com.calrevan.common.bean.BaseMessage;

/**
 * The medicines entry of a doctor's plan sent back to the user: the user opens its medicines.
 * Nothing happens before the screen has set its listener.
 */
final class SendBackClickListener implements View.OnClickListener {
    private final CommitOrderAdapter adapter;
    private final BaseMessage message;

    SendBackClickListener(CommitOrderAdapter adapter, BaseMessage message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {
            adapter.callback.onSendBackMedicines((OrderUserSendBackMessage) message);
        }
    }
}
