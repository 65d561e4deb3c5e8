/*
 * Holds the views of one doctor video row; the fields are package-private with no accessors, so
 * code in this package sets and reads them directly, and each stays null until assigned.
 */
package com.calrevan.common.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The views of one doctor video row.
 */
final class DoctorVideoViewHolder extends EkuBaseAdapter.ViewHolder {
	TextView liveStatusText;
	LinearLayout liveStatusLayout;
	ImageView picView;
	TextView resolutionText;
	TextView durationText;
	TextView channelText;
	ImageView portraitView;
	TextView videoNameText;
	TextView doctorNameText;
	TextView departmentsText;
	TextView titleText;
	TextView hospitalNameText;
	TextView playCountText;
	TextView likeCountText;
}
