/*
 * Binds timeline items to rows with decoded HTML content, a formatted add time and a footer that
 * only the last row shows.
 */
package com.calrevan.face2face.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.common.bean.Face2FaceTimelineItemModel;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.face2face.R;

import java.net.URLDecoder;
import java.util.Date;
import java.util.List;

/**
 * 医生动态adapter
 */
public class TimelineAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Face2FaceTimelineItemModel> items;

    public TimelineAdapter(Context context, List<Face2FaceTimelineItemModel> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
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
    public View getView(int position, View convertView, ViewGroup container) {
        Face2FaceTimelineItemModel item = items.get(position);

        TimelineViewHolder holder;
        if (null == convertView) {
            holder = new TimelineViewHolder();
            convertView = inflater.inflate(R.layout.face2face_face_state, container, false);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            holder.footerView = (TextView) convertView.findViewById(R.id.tv_footer);

            convertView.setTag(holder);
        } else {
            holder = (TimelineViewHolder) convertView.getTag();
        }

        // Content is URL-decoded as UTF-8 and then parsed as HTML, so "%3Cb%3Ehi%3C%2Fb%3E" shows
        // a bold "hi". A null content or a malformed % escape throws; the catch logs it and blanks
        // the text so a recycled row does not keep old content.
        try {
            holder.contentView.setText(Html.fromHtml(URLDecoder.decode(item.getContent(), "UTF-8")));
        } catch (Exception e) {
            e.printStackTrace();
            holder.contentView.setText("");
        }
        // getAddTime is taken as epoch milliseconds and shown as year-month-day hours:minutes.
        holder.timeView.setText(DateUtils.formatDate(new Date(item.getAddTime()), "yyyy-MM-dd HH:mm"));

        // The footer is set both ways because views are recycled. Only position getCount() - 1
        // shows it, so with three items only position 2 does.
        if (position == getCount() - 1) {
            holder.footerView.setVisibility(View.VISIBLE);
        } else {
            holder.footerView.setVisibility(View.GONE);
        }


        return convertView;
    }

    private static final class TimelineViewHolder {
        private TextView contentView;
        private TextView timeView;
        private TextView footerView;
    }
}
