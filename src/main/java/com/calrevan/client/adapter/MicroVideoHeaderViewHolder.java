package com.calrevan.client.adapter;

import android.widget.RelativeLayout;

/**
 * The views of the first doctor row of the video list: those of every doctor row, and the frames
 * of its cover and avatar.
 */
class MicroVideoHeaderViewHolder extends MicroVideoItemViewHolder {
    RelativeLayout ratioLayout;
    RelativeLayout avatarLayout;
}
