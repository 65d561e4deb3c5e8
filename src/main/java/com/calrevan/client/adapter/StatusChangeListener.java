package com.calrevan.client.adapter;

import android.os.Message;
import android.widget.RadioGroup;

/**
 * The user's answer on a follow-up's status row: tells the screen's handler which of the three it
 * is, as the message's what (1 for the first, 2 for the second, 3 for the third, the feedback
 * statuses of ReferralFeedBackInfo).
 */
final class StatusChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final TreatmentAdapter adapter;
    private final RadioStatusHolder holder;

    StatusChangeListener(TreatmentAdapter adapter, RadioStatusHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int status;
        if (checkedId == holder.first.getId()) {
            status = 1;
        } else if (checkedId == holder.second.getId()) {
            status = 2;
        } else if (checkedId == holder.third.getId()) {
            status = 3;
        } else {
            return;
        }
        if (adapter.handler != null) {
            Message.obtain(adapter.handler, status).sendToTarget();
        }
    }
}
