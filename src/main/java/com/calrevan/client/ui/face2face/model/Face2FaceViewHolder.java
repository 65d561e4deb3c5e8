package com.calrevan.client.ui.face2face.model;

import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.adapter.ViewHolderBase;

/**
 * The views of a row of my face-to-face visits (MyFace2FaceAdapter).
 */
public class Face2FaceViewHolder extends ViewHolderBase {
    public ImageView imgHead;
    public TextView tvName;
    public TextView tvInfo;
    public TextView tvStatus;
    public ImageView imgSign;
    public TextView tvDate;
    public TextView tvPlace;
}
