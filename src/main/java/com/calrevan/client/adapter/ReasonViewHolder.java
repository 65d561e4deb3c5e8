package com.calrevan.client.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * The views of one refusal reason row: its name and its check box.
 */
class ReasonViewHolder {
    final RefuseReasonAdaper adapter;
    TextView nameView;
    CheckBox checkBox;

    ReasonViewHolder(RefuseReasonAdaper adapter) {
        this.adapter = adapter;
    }
}
