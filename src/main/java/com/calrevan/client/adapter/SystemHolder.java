package com.calrevan.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A notice row: its time, its text and its warning icon.
 */
class SystemHolder {
    final CommitOrderAdapter adapter;
    TextView timeText;
    TextView contentText;
    ImageView warningIcon;

    SystemHolder(CommitOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
