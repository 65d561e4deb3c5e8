package com.calrevan.client.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one consultation row in the history.
 */
class DiagnoseHolder {
    TextView unreadView;
    ImageView avatarView;
    TextView nameView;
    TextView tagsView;
    ImageView departmentView;
    TextView timeView;
    TextView statusView;
    TextView hintView;
}
