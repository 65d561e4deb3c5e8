/*
 * Plain holder shared by doctor rows and, through MicroVideoHeaderViewHolder, the first row; the
 * listeners read it, resizing scaleLayout and taking topLayout's margins.
 */
package com.calrevan.client.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of a doctor row of the video list.
 */
class MicroVideoItemViewHolder {
    ImageView coverImage;
    ImageView videoIcon;
    TextView nameText;
    TextView hospitalText;
    RelativeLayout likeItemLayout;
    TextView titleText;
    RelativeLayout conversationLayout;
    ImageView departmentImage;
    TextView specialityText;
    RelativeLayout likeLayout;
    RelativeLayout shareLayout;
    TextView shareNumText;
    TextView likeNumText;
    ImageView likeImage;
    LinearLayout infoLayout;
    /**
     * Gets height headerWidth × cover height ÷ cover width; e.g. 720 wide with a 400×300 cover
     * gives 540.
     */
    RelativeLayout scaleLayout;
    RelativeLayout docLayout;
    /**
     * Its layout params are kept by the adapter before drawing as itemMarginParams or
     * headerMarginParams.
     */
    RelativeLayout topLayout;
}
