package com.calrevan.client.adapter;

import android.widget.Button;
import android.widget.TextView;

/**
 * The commit row: its button and the advice above it.
 */
class CommitHolder {
    final CommitOrderAdapter adapter;
    Button commitButton;
    TextView adviceText;

    CommitHolder(CommitOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
