/*
 * Shows each search keyword item's keyword text in a row with one TextView, reusing inflated rows
 * through a holder stored in the view tag.
 */
package com.calrevan.face2face.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.face2face.R;
import com.calrevan.face2face.holder.SearchKeywordItem;

import java.util.List;

/**
 * 搜索关键词列表适配器
 */
public class SearchDoctorAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Stored as passed and read directly by getCount and getView, so changes to it need
     * notifyDataSetChanged.
     */
    private List<SearchKeywordItem> items;
    public SearchDoctorAdapter(Context context, List<SearchKeywordItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids do not stay with an item when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ItemViewHolder holder = null;
        if (convertView == null) {
            holder = new ItemViewHolder();
            // Inflated with the parent so the layout params resolve, but not attached, since the
            // list adds the view itself.
            convertView = inflater.inflate(R.layout.city_list_item, viewGroup, false);
            holder.textView = (TextView)convertView.findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        holder.textView.setText(items.get(position).keyword);
        return convertView;
    }

    public static final class ItemViewHolder {
        public TextView textView;
    }
}
