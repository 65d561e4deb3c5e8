/*
 * Opens the consultation at selectedPosition in caseHistories. Its order id goes to
 * OrderManager.loadOrderDetail, and FeedBackOrderDetailListener then opens the conversation.
 */
package com.calrevan.client.ui;

import android.view.View;

import com.calrevan.client.ui.manager.OrderManager;

/** The consultation chosen in the reminder (selectedPosition): its conversation opens. */
final class FeedBackDetailClickListener implements View.OnClickListener {

    private final ReferralFeedBackDetailActivity activity;

    FeedBackDetailClickListener(ReferralFeedBackDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The click does nothing unless selectedPosition is below the list's size minus one.
        if (activity.selectedPosition < activity.caseHistories.size() - 1) {
            OrderManager.getInstance().loadOrderDetail(activity.caseHistories.get(activity.selectedPosition).getOrderId(),
                    new FeedBackOrderDetailListener(activity));
        }
    }
}
