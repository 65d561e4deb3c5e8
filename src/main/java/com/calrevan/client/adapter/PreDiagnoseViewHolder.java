package com.calrevan.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one patient row: the check mark and the name.
 */
class PreDiagnoseViewHolder {
    ImageView checkIcon;
    TextView nameView;
}
