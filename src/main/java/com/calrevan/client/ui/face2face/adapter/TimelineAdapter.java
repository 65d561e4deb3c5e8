/*
 * Shows timeline entries in a list, one row per model. Each row's text is URL-decoded as UTF-8 and
 * rendered as HTML, and its time is formatted from the entry's add time. Rows are reused through a
 * view holder stored in the view's tag.
 */
package com.calrevan.client.ui.face2face.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.ui.face2face.model.Face2FaceTimelineItemModel;
import com.calrevan.client.utils.DateUtils;

import java.net.URLDecoder;
import java.util.Date;
import java.util.List;

public class TimelineAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<Face2FaceTimelineItemModel> items;
	
	public TimelineAdapter(Context context, List<Face2FaceTimelineItemModel> list){
		inflater = (LayoutInflater) LayoutInflater.from(context);
		items = list;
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
		Face2FaceTimelineItemModel item = items.get(position);
		TimelineViewHolder holder;  

		// A row is inflated only when no recycled view is offered; its holder is kept in the tag
		// so later reuse skips findViewById.
		if (convertView == null) {
			holder = new TimelineViewHolder();
			convertView = inflater.inflate(R.layout.timeline_item, parent, false);
			holder.txtText = (TextView) convertView.findViewById(R.id.timeline_item_txt_text);
			holder.txtTime = (TextView) convertView.findViewById(R.id.timeline_item_txt_time);
			convertView.setTag(holder);
		} 
		else {
			holder = (TimelineViewHolder) convertView.getTag();
		}
		
		// Any exception from decoding or HTML parsing, such as a malformed percent escape, is
		// printed, and the row's text is set empty instead.
		try {
			holder.txtText.setText(Html.fromHtml(URLDecoder.decode(item.getContent(),"UTF-8")));// 消息体先做 URL 解码再按 HTML 显示
		} catch (Exception e) {
			e.printStackTrace();
			holder.txtText.setText("");
		}
		
		// The add time is read as epoch milliseconds and shown as year-month-day and 24-hour
		// hours:minutes.
		holder.txtTime.setText(DateUtils.format(new Date(item.getAddTime()),"yyyy-MM-dd HH:mm"));
		
		return convertView;
	}

}
