package com.calrevan.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one doctor row.
 */
class DoctorViewHolder {
    ImageView avatar;
    TextView name;
    TextView department;
    TextView hospitalName;
    TextView title;
}
