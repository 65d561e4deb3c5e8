/*
 * Shows a list of strings one per row, each in a single text view. Rows are recycled through a
 * TextHolder kept in the view tag.
 */
package com.calrevan.client.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;

import java.util.ArrayList;

public class KBRefundDirectionAdapter extends BaseAdapter {
    /**
     * The empty list from this initializer is replaced by the constructor argument, which is kept
     * by reference.
     */
    private ArrayList<String> items = new ArrayList<String>();
    private LayoutInflater inflater;

    @Override
    public Object getItem(int i) {
        return getItemAt(i);
    }

    public KBRefundDirectionAdapter(ArrayList<String> Items) {
        this.items = Items;
        this.inflater = LayoutInflater.from(EkuApplication.appContext);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    private String getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        TextHolder holder;

        // Only a new row is inflated and looked up. A recycled row reuses its tagged holder.
        if (convertView == null) {
            holder = new TextHolder(this);
            convertView = inflater.inflate(R.layout.adapter_refund_reason, parent, false);
            holder.text = (TextView)convertView.findViewById(R.id.item_reason);
            convertView.setTag(holder);
        } else {
            holder = (TextHolder)convertView.getTag();
        }

        String direCInfo = getItemAt(position);

        // A null entry leaves whatever text the recycled row already shows.
        if (direCInfo != null) {
            holder.text.setText(direCInfo);
        }
        return convertView;
    }
}
