package com.calrevan.client.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A picture row: its times, the avatar, the picture and its frame, and the delete button.
 */
class ImageHolder {
    final CommitOrderAdapter adapter;
    TextView firstTimeText;
    TextView timeText;
    ImageView avatarImage;
    RelativeLayout imageLayout;
    ImageView photoImage;
    Button statusButton;

    ImageHolder(CommitOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
