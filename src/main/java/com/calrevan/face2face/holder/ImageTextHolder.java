/*
 * Caches a list row's name and detail TextViews and avatar ImageView for reuse by an adapter.
 */
package com.calrevan.face2face.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.common.adapter.EkuBaseAdapter;

public final class ImageTextHolder extends EkuBaseAdapter.ViewHolder {
	
	public TextView nameText;
	
	public TextView detailText;
	
	public ImageView avatar;
	
}
