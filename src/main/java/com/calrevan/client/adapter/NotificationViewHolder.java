package com.calrevan.client.adapter;

import android.widget.TextView;

/**
 * The views of one follow-up notification row: title, type, content and time.
 */
public class NotificationViewHolder extends ViewHolderBase {
    final ReferralFeedBackNotificationAdapter adapter;
    TextView titleView;
    TextView typeView;
    TextView contentView;
    TextView timeView;

    NotificationViewHolder(ReferralFeedBackNotificationAdapter adapter) {
        this.adapter = adapter;
    }
}
