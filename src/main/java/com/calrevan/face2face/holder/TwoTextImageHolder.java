/*
 * Caches a list row's avatar ImageView and its name and detail TextViews for reuse by an adapter.
 */
package com.calrevan.face2face.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.common.adapter.EkuBaseAdapter;

public final class TwoTextImageHolder extends EkuBaseAdapter.ViewHolder {
	
	public ImageView avatar;
	
	public TextView nameText;
	
	public TextView detailText;
	
}
