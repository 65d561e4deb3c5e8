package com.calrevan.client.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A medicine row: the avatar, the medicine's name, its times, the row and the delete button.
 */
class MedicineHolder {
    final CommitOrderAdapter adapter;
    TextView firstTimeText;
    TextView timeText;
    ImageView avatarImage;
    TextView nameText;
    Button statusButton;
    RelativeLayout medicineLayout;

    MedicineHolder(CommitOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
