package com.calrevan.client.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A recording row: its times, length, voice icon, the row, the avatar and the delete button.
 */
class AudioHolder {
    final CommitOrderAdapter adapter;
    TextView firstTimeText;
    TextView timeText;
    TextView durationText;
    ImageView voiceIcon;
    RelativeLayout audioLayout;
    ImageView avatarImage;
    Button statusButton;

    AudioHolder(CommitOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
