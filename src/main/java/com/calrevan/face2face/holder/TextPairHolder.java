/*
 * Caches a list row's name and detail TextViews for reuse by an adapter.
 */
package com.calrevan.face2face.holder;

import android.widget.TextView;

import com.calrevan.common.adapter.EkuBaseAdapter;

public final class TextPairHolder extends EkuBaseAdapter.ViewHolder {

	public TextView nameText;
	public TextView detailText;


}
