package com.calrevan.client.ui.face2face.model;

import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.adapter.ViewHolderBase;

/**
 * The views of a row of the ways to pay (Face2FacePayWayAdapter).
 */
public class Face2FacePayWayHolder extends ViewHolderBase {
    public TextView nameView;
    public ImageView iconView;
    public ImageView checkView;
}
