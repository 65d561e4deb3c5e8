package com.calrevan.client.ui.face2face.model;

import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.adapter.ViewHolderBase;

/**
 * The views of a row of the finished visits (Face2FaceHistoryOrderAdapter).
 */
public class HistoryOrderViewHolder extends ViewHolderBase {
    public ImageView avatarImage;
    public TextView doctorNameText;
    public TextView doctorTitleText;
    public TextView statusText;
    public TextView meetTimeText;
    public TextView placeText;
    public ImageView redDotImage;
}
