/*
 * Caches a list row's name, title and detail TextViews and avatar ImageView, so adapters skip
 * repeated view lookups.
 */
package com.calrevan.face2face.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.common.adapter.EkuBaseAdapter;

public final class ThreeTextImageHolder extends EkuBaseAdapter.ViewHolder {

	public TextView nameText;
	public TextView titleText;
	public TextView detailText;

	public ImageView avatar;
}
