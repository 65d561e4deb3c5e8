/*
 * Plain holder for MyDiagnosingAdapter: the adapter fills these package-private fields and reads
 * them back when it binds a row.
 */
package com.calrevan.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;
import com.calrevan.prediagnosis.home.view.FanshapedProgress;

/**
 * The views of one consultation row of the talk list.
 */
class DiagnosingViewHolder {
    /**
     * Set once when the holder is made; every view field below stays null until the adapter
     * assigns it.
     */
    final MyDiagnosingAdapter adapter;
    TextView nameView;
    TextView unreadBadge;
    ImageView statusIcon;
    TextView statusText;
    TextView messageText;
    TextView timeText;
    ImageView noticeIcon;
    ImageView departmentIcon;
    ImageView doctorAvatar;
    FanshapedProgress countdownProgress;
    TextView idText;

    DiagnosingViewHolder(MyDiagnosingAdapter adapter) {
        this.adapter = adapter;
    }
}
