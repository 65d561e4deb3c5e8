/*
 * Caches a list row's five TextViews, named for name, title, hospital, price and department, so an
 * adapter can reuse them.
 */
package com.calrevan.face2face.holder;

import android.widget.TextView;

import com.calrevan.common.adapter.EkuBaseAdapter;

public final class FiveTextHolder extends EkuBaseAdapter.ViewHolder {

	public TextView nameText;
	public TextView titleText;
	public TextView hospitalText;
	public TextView priceText;
	public TextView departmentText;

}
