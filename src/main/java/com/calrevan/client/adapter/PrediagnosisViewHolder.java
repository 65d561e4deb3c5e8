package com.calrevan.client.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;
import com.calrevan.client.views.ScaleImageView;

/**
 * The views of one consultation tab: its name, its icon and the row that holds them.
 */
class PrediagnosisViewHolder {
    final PrediagnosisTabAdapter adapter;
    TextView nameText;
    ScaleImageView iconView;
    RelativeLayout tabLayout;

    PrediagnosisViewHolder(PrediagnosisTabAdapter adapter) {
        this.adapter = adapter;
    }
}
