/*
 * Adapts a SparseArray of cancel reasons to a list. Each row shows the reason's name and a check
 * icon whose image follows the reason's bSelected flag. selectReason moves the selection to a
 * single matching reason but does not refresh the list, so callers must call notifyDataSetChanged
 * themselves.
 */
package com.calrevan.client.ui.face2face.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.ui.face2face.bean.CancelReason;

public class CancelReasonAdapter extends BaseAdapter {

	/**
	 * Replaced by the constructor with the caller's array instance, so bSelected changes made here
	 * are visible to the caller.
	 */
	private SparseArray<CancelReason> reasons = new SparseArray<CancelReason>();
	private LayoutInflater inflater;

	private CancelReason getReason(int position) {
		// Looks up by key, not by index. Rows map correctly only when the keys are 0 to size-1; a
		// missing key yields null.
		return reasons.get(position);
	}

	public CancelReasonAdapter(Context context, SparseArray<CancelReason> reasons) {
		this.reasons = reasons;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return reasons.size();
	}

	@Override
	public Object getItem(int position) {
		return getReason(position);
	}
	

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.cancel_reason_item, parent, false);
			
			holder.layout = (LinearLayout)convertView.findViewById(R.id.layout_reason_item);
			holder.nameText = (TextView)convertView.findViewById(R.id.tv_reason_name);
			holder.checkIcon = (ImageView)convertView.findViewById(R.id.iv_check_icon); 
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		CancelReason item = getReason(position);
		// A null item (missing key) or an empty displayName leaves whatever a recycled row already
		// showed.
		if (item != null) {
			if (!TextUtils.isEmpty(item.displayName)) {
				holder.nameText.setText(item.displayName);
			}
			// The icon is visible in both cases; only the selected or unselected drawable differs.
			if(item.bSelected) {
				holder.checkIcon.setVisibility(View.VISIBLE);
				holder.checkIcon.setImageResource(R.drawable.bg_selected);
			} else {
				holder.checkIcon.setImageResource(R.drawable.bg_select);
				holder.checkIcon.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}
	
	/**
	 * Matches with equals, marks every equal entry selected and clears all others. Null entries
	 * are skipped, and a null reason changes nothing.
	 */
	public final void selectReason(CancelReason reason) {
		if (reasons != null && reason != null) {
			for(int i=0; i<reasons.size();i++) {
				CancelReason item = reasons.get(i);
				if(item != null && item.equals(reason)) {
					item.bSelected = true;
				} else if (item != null) {
					item.bSelected = false;
				}
			}
		}
	}
}
