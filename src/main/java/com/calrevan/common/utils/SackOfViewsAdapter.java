/*
 * Serves a fixed list of prebuilt views to a list widget, returning each stored view as it is and
 * marking every row disabled.
 */
package com.calrevan.common.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class SackOfViewsAdapter extends BaseAdapter{
	private List<View> views=null;
	
	public SackOfViewsAdapter(List<View> views) { 
	    this.views=views;
	  }
	@Override
	public Object getItem(int position) {
		return views.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	 public int getCount() {
		    return(views.size());
		  }

	  public int getViewTypeCount() {
	    // Each position is its own view type, so the list never passes one row's view to another
	    // row as convertView; the max keeps the count at least 1 when the list is empty.
	    return(Math.max(1, getCount()));
	  }

	  public int getItemViewType(int position) {
	    return(position);
	  }

	  public boolean areAllItemsEnabled() {
	    return(false);
	  }

	  public boolean isEnabled(int position) {
	    return(false);
	  }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, and a null entry in the list throws.
		View v= views.get(position);
		if(v==null)
		throw new RuntimeException("You must override newView()!");
		return v;
	}

}
