/*
 * Lists refund direction strings, one text row per entry, for an AdapterView. Rows are inflated
 * with the app-wide context from AppEnvironment and recycled through a ViewHolder kept in the view
 * tag, and item ids are simply positions.
 */
package com.calrevan.personal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.common.AppEnvironment;
import com.calrevan.personal.R;

import java.util.ArrayList;

public class KBRefundDirectionAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getDirectionAt(position);
    }

    public static final class ViewHolder {
        public TextView desc;
    }

    /**
     * The constructor replaces this empty list with its argument and keeps that reference, so
     * later changes to the caller's list appear after the adapter is notified.
     */
    private ArrayList<String> directions = new ArrayList<String>();

    public KBRefundDirectionAdapter(ArrayList<String> directions) {
        this.directions = directions;
        this.inflater = LayoutInflater.from(AppEnvironment.getContext());
    }

    @Override
    public int getCount() {
        return directions.size();
    }

    private String getDirectionAt(int position) {
        return directions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing parent with attach set to false gives the row its layout params from the
            // parent without adding it, because the AdapterView attaches the row itself.
            convertView = inflater.inflate(R.layout.kb_refund_direction_item, parent, false);
            viewHolder.desc = (TextView) convertView.findViewById(R.id.kb_refund_des);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String direction = getDirectionAt(position);
        // When the entry is null, no text is set on the row.
        if (direction != null) {
            viewHolder.desc.setText(direction);
        }

        return convertView;
    }

}
