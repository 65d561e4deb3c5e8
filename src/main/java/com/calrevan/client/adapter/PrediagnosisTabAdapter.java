/*
 * Binds a list of OrderTab records to tab cells, reusing each cell through a
 * PrediagnosisViewHolder in its tag. Each bind sets the tab name and uses the TypedArray entry at
 * the same position as the icon background. It also stores the OrderTab in the cell layout's tag,
 * so the tab can be read back from the view.
 */
package com.calrevan.client.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.coreflow.order.OrderTab;
import com.calrevan.client.views.ScaleImageView;

import java.util.ArrayList;

public class PrediagnosisTabAdapter extends BaseAdapter {

    private ArrayList<OrderTab> tabs;
    private LayoutInflater inflater;
    /**
     * Overwritten on each bind, so it holds the holder of whichever cell was bound last.
     */
    private PrediagnosisViewHolder holder;
    /**
     * Icons are read by list position, so the array must list them in the same order as tabs. It
     * must not be recycled while the adapter is in use, because a recycled TypedArray can no
     * longer be read.
     */
    private TypedArray iconArray;

    public PrediagnosisTabAdapter(Context context, ArrayList<OrderTab> tabs, TypedArray iconArray) {
        this.tabs = tabs;
        this.inflater = LayoutInflater.from(context);
        this.iconArray = iconArray;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Object getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        final OrderTab tab = tabs.get(position);

        if (view == null) {
            // Passing the parent with attachToRoot false applies the item root's layout_*
            // attributes without adding the view to the parent yet.
            view = this.inflater.inflate(R.layout.home_prediagnosis_tab_item, parent, false);
            holder = new PrediagnosisViewHolder(this);
            holder.nameText = (TextView) view.findViewById(R.id.home_prediagnosis_item_name_text);
            holder.iconView = (ScaleImageView) view.findViewById(R.id.home_prediagnosis_item_icon_img);
            holder.tabLayout = (RelativeLayout) view.findViewById(R.id.home_prediagnosis_item_rl);
            view.setTag(holder);
        } else {
            holder = (PrediagnosisViewHolder) view.getTag();
        }

        holder.nameText.setText(tab.getName());
        // getResourceId returns 0 when the array has no resource at this position, and
        // setBackgroundResource(0) removes the background.
        holder.iconView.setBackgroundResource(this.iconArray.getResourceId(position, 0));
        holder.tabLayout.setTag(tab);
        return view;
    }

}
