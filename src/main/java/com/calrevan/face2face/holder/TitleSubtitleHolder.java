/*
 * Caches a list row's title and subtitle TextViews for reuse by an adapter.
 */
package com.calrevan.face2face.holder;

import android.widget.TextView;

import com.calrevan.common.adapter.EkuBaseAdapter;

public final class TitleSubtitleHolder extends EkuBaseAdapter.ViewHolder {
	
	public TextView titleText;
	
	public TextView subtitleText;
	
}
