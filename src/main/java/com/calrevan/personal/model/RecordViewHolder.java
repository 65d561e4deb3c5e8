/*
 * Holds the views of one balance record row: name, time and sum texts, an audit-failure text and
 * the layout around the sum, all found once when the holder is built.
 */
package com.calrevan.personal.model;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevan.personal.R;

public final class RecordViewHolder {
    public TextView recordName;
    public TextView time;
    public TextView sum;
    public TextView auditFailure;
    public LinearLayout sumLayout;
    /**
     * Each cast assumes the matching widget type in the row layout; an id missing from that layout
     * leaves its field null.
     */
    public RecordViewHolder(View view) {
        recordName = (TextView) view.findViewById(R.id.tv_record_name);
        time = (TextView) view.findViewById(R.id.tv_time);
        sum = (TextView) view.findViewById(R.id.tv_sum);
        auditFailure = ((TextView) view.findViewById(R.id.tv_audit_failure));
        sumLayout = (LinearLayout) view.findViewById(R.id.ll_sum);
    }
}
