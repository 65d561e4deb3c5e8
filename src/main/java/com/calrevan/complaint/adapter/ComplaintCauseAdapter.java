/*
 * Single-choice list of complaint causes, one check box per row. getView binds each row and tags
 * its check box with the row position. onCheckedChanged reads that tag, passes the chosen cause to
 * ComplaintActivity and stores its index. notifyDataSetChanged then redraws, so only the row at
 * selectedIndex stays checked. setCauses replaces the list and redraws.
 */
package com.calrevan.complaint.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calrevan.complaint.ComplaintActivity;
import com.calrevan.complaint.R;
import com.calrevan.complaint.bean.ComplaintCause;

import java.util.ArrayList;

public class ComplaintCauseAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

    private LayoutInflater inflater;
    private ArrayList<ComplaintCause> causes;
    private ComplaintActivity activity;
    /**
     * Index of the checked row, where -1 means none, so no row matches it until the user checks
     * one.
     */
    private int selectedIndex = -1;

    public ComplaintCauseAdapter(ComplaintActivity activity) {
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    public final void setCauses(ArrayList<ComplaintCause> causes) {
        this.causes = causes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return causes != null ? causes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return causes != null ? causes.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CauseViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.complaint_cause_item, parent, false);
            holder = new CauseViewHolder(convertView);
            // The listener is attached once, when a row is inflated, and recycled rows keep it.
            holder.checkBox.setOnCheckedChangeListener(this);
            convertView.setTag(holder);
        } else {
            holder = (CauseViewHolder) convertView.getTag();
        }

        ComplaintCause cause = causes.get(position);
        holder.causeText.setText(cause.getDisplayName());
        // The tag is reset on every bind because a recycled check box may now belong to a
        // different position.
        holder.checkBox.setTag(position);
        // setChecked fires onCheckedChanged when the state flips, and the fresh tag above makes
        // that callback read this row's position.
        if (selectedIndex == position) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        return convertView;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = (int) buttonView.getTag();
        if (isChecked) {
            activity.setSelectedCause(causes.get(position));
            selectedIndex = position;
        }
        // Unchecking leaves selectedIndex as it is, so this redraw checks the same row again and
        // the list keeps one choice.
        notifyDataSetChanged();
    }

    final class CauseViewHolder {
        TextView causeText;
        CheckBox checkBox;

        public CauseViewHolder(View root) {
            causeText = (TextView) root.findViewById(R.id.tv_cause);
            checkBox = (CheckBox) root.findViewById(R.id.cause_select);
        }
    }
}
