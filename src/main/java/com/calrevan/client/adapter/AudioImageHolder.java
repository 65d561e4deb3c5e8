package com.calrevan.client.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A picture-with-recording row: its times, the avatar, the picture and its frame, the length and the delete button.
 */
class AudioImageHolder {
    final CommitOrderAdapter adapter;
    TextView firstTimeText;
    TextView timeText;
    ImageView avatarImage;
    RelativeLayout imageLayout;
    ImageView photoImage;
    TextView durationText;
    Button statusButton;

    AudioImageHolder(CommitOrderAdapter adapter) {
        this.adapter = adapter;
    }
}
