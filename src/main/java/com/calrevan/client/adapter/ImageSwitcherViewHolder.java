package com.calrevan.client.adapter;

import android.widget.ImageView;

/**
 * The view of one banner page: its picture.
 */
final class ImageSwitcherViewHolder {
    ImageView imageView;
}
