package com.calrevan.client.holder;

import android.widget.ImageView;
import android.widget.TextView;
import com.calrevan.client.adapter.ViewHolderBase;

/**
 * The views of one appointment row: the doctor's avatar, the sign-in tag, the doctor's name and the time.
 */
public class AppointmentHolder extends ViewHolderBase {
    public ImageView avatarView;
    public ImageView signStatusView;
    public TextView nameView;
    public TextView timeView;
}
