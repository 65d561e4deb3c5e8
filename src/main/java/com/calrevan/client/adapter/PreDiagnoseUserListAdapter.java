/*
 * Shows a checkable list of SickInfoEntity items headed by a synthetic "全部" entry, with a tick
 * icon on each checked item.
 */
package com.calrevan.client.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.common.bean.SickInfoEntity;

import java.util.List;

public class PreDiagnoseUserListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<SickInfoEntity> items;
	public PreDiagnoseUserListAdapter(List<SickInfoEntity> items) {
		this.items = items;
		inflater=LayoutInflater.from(EkuApplication.getInstance());
		// Builds the "全部" entry with id -1. It starts checked only when no item in the list is
		// checked, so one item with getCheckStatus() true leaves it unchecked.
		SickInfoEntity entity=new SickInfoEntity();
		entity.setName("全部");
		entity.setId(-1);
		entity.setChecked(true);
		for(SickInfoEntity item:items){
			if(item.getCheckStatus()){
				entity.setChecked(false);
				break;
			}
		}
		
		// Skips the insertion when an item is already named "全部", so a second adapter over the
		// same list does not add it twice. Every item's name must be non-null here.
		for(SickInfoEntity item:items){
			if(item.getName().equals("全部")){
				return;
			}
		}
		// Inserts into the caller's own list, so the caller also sees the extra first element.
		items.add(0, entity);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PreDiagnoseViewHolder holder;
		if(convertView==null){
			holder=new PreDiagnoseViewHolder();
			convertView=inflater.inflate(R.layout.pre_diagnose_item, null);
			holder.checkIcon=(ImageView)convertView.findViewById(R.id.iv_check);
			holder.nameView=(TextView)convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		}
		else{
			holder=(PreDiagnoseViewHolder)convertView.getTag();
		}
		holder.nameView.setText(items.get(position).getName());
		if(items.get(position).getCheckStatus()){
			holder.checkIcon.setVisibility(View.VISIBLE);
		}
		else{
			// INVISIBLE keeps the icon's space so names stay aligned.
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
