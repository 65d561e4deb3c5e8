/*
 * Adapts a caller-supplied list of views so each list index maps straight to one item, with the
 * position doubling as the item id.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * The pages of the service type guide, already inflated; each position returns its own view.
 */
public class ServiceTypeGuidAdapter extends BaseAdapter {

    private final ArrayList<View> views;

    public ServiceTypeGuidAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object getItem(int position) {
        return views.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is ignored and the stored view is returned every time, so no view recycling
     * happens.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return views.get(position);
    }
}
