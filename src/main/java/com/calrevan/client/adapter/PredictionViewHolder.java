package com.calrevan.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a consultation row of the talk list that is still being prepared.
 */
class PredictionViewHolder {
    final MyDiagnosingAdapter adapter;
    TextView unreadBadge;
    ImageView statusIcon;
    TextView statusText;
    TextView messageText;
    TextView timeText;

    PredictionViewHolder(MyDiagnosingAdapter adapter) {
        this.adapter = adapter;
    }
}
