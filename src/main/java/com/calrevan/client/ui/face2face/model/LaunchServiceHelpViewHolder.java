package com.calrevan.client.ui.face2face.model;

import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.adapter.ViewHolderBase;

/**
 * The views of a row of the services' help (Face2FaceLaunchServiceHelpAdapter).
 */
public class LaunchServiceHelpViewHolder extends ViewHolderBase {
    public ImageView iconImage;
    public TextView descText;
}
