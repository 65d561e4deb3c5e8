/*
 * Generic BaseAdapter for list views. Subclasses supply a row layout id, build a ViewHolder from
 * an inflated row and bind one position into it. This class handles counting, row recycling, and
 * replacing or appending the item list.
 */
package com.calrevan.lib_viewshelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * BaseAdapter
 */
public abstract class CommAdapter<T, VH extends ViewHolder> extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;

    private List<T> items;

    protected abstract int getLayoutId();

    public CommAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public CommAdapter(Context context, List<T> items) {
        this(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null item list is treated as empty: getCount returns 0 and getItem returns null.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        // A recycled row already carries its holder in its tag, set when that row was first
        // inflated, so only new rows call createViewHolder.
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), null);
            holder = createViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (VH) convertView.getTag();
        }
        bindViewHolder(holder, position);
        return convertView;
    }

    public abstract VH createViewHolder(View v);

    public abstract void bindViewHolder(VH holder, int position);

    public final void addItems(List<T> items) {
        // Appends into the list object currently held, so a list must already be set, and the
        // caller's original list is changed as well.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public final void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

}
