/*
 * Turns a list of MapInfo items into ListView rows that each show a fixed prefix plus the map
 * name. getView inflates face2face_map_item only when no recycled row is given, keeps its TextView
 * in a ViewHolder stored as the view tag, and otherwise reuses that tag. The list passed to the
 * constructor replaces the initial empty one, so it must be non-null before getCount runs.
 */
package com.calrevan.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.common.R;
import com.calrevan.navigation.MapInfo;

import java.util.ArrayList;
import java.util.List;

public class MapDialogListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<MapInfo> mapInfos = new ArrayList<MapInfo>();
	/**
	 * Overwritten on every getView call, so it only means anything inside that call.
	 */
	private ViewHolder viewHolder;

	public MapDialogListAdapter(Context context, List<MapInfo> mapInfos) {
		this.context = context;
		this.mapInfos = mapInfos;
		this.inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return mapInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mapInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.face2face_map_item,
					null);
			viewHolder = new ViewHolder();

			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.tv_map_name);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		MapInfo info = mapInfos.get(position);
		// A null map name shows the prefix alone rather than the text null.
		viewHolder.textView.setText("使用" + (info.getMapName() == null ? "" : info
				.getMapName()));

		return convertView;
	}

	/** Holds the views of one list row. **/
	static class ViewHolder {
		TextView textView;
	}

}
