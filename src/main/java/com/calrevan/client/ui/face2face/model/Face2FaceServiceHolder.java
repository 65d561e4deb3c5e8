package com.calrevan.client.ui.face2face.model;

import android.widget.TextView;

import com.calrevan.client.adapter.ViewHolderBase;

/**
 * The views of a row of the chosen service (Face2FaceServiceAdapter).
 */
public class Face2FaceServiceHolder extends ViewHolderBase {
    public TextView nameView;
    public TextView priceView;
    public TextView oldPriceView;
}
