/*
 * Base list adapter built on the holder pattern. getView inflates getLayoutId() for a fresh row,
 * asks the subclass for a holder, lets initHolder fill it and tags the row with it, while a
 * recycled row reuses its tagged holder. Every call then ends in bindItem with the item at that
 * position.
 */
package com.calrevan.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevan.common.AppEnvironment;

import java.util.List;

public abstract class EkuBaseAdapter<C,V> extends BaseAdapter{
	
	private C currentItem;
	
	private V holder;
	
	private LayoutInflater inflater;
	
	protected List<?> items;
	
	/**
	 * Holds the last freshly inflated row; findView searches only this view, so it belongs in
	 * initHolder, where this is the row being set up.
	 */
	private View convertView;
	
	public static class ViewHolder{
	}
	
	public EkuBaseAdapter(List<?> list){
		this.items = list;
		inflater = LayoutInflater.from(AppEnvironment.getContext());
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
		// The position itself serves as the id.
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder =  createHolder();
		currentItem = (C) items.get(position);
		if (convertView == null) {
			convertView = inflater.inflate(getLayoutId(),parent, false);
			this.convertView = convertView;
			holder = (V)viewHolder;
			initHolder(convertView,holder);
			convertView.setTag(viewHolder);
		}else{
			// A recycled row already carries its filled holder in the tag, so initHolder is not
			// run again.
			holder = (V)convertView.getTag();
		}
		bindItem(position, holder, currentItem);
		return convertView;
	}

	public abstract int getLayoutId();

	public abstract void initHolder(View view,V holder);

	public abstract void bindItem(int position,V holder, C item);

	public abstract ViewHolder createHolder();
	
	protected final <T extends View> T findView(int id){
		return (T)convertView.findViewById(id);
	}

}
