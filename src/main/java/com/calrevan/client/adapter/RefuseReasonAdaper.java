/*
 * Shows a list of refusal reasons, each as a name beside a check box, and colours the name by
 * whether that row is checked. Checked flags live in a static map keyed by row position, separate
 * from the DataDict items, so other code can read or flip a row's flag and then have the list
 * redrawn. getView only reads the map and never writes it.
 */
package com.calrevan.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.common.bean.DataDict;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拒绝原因列表
 */
public class RefuseReasonAdaper extends BaseAdapter {
    private LayoutInflater inflater;
    private List<DataDict> reasons;
    private Context context;

    /**
     * Static and replaced by each new adapter, so all instances share whichever map was made last;
     * keys are positions 0 to size-1.
     */
    public static Map<Integer, Boolean> checkedStates;

    public RefuseReasonAdaper(Context context, List<DataDict> reasons) {
        this.reasons = reasons;
        this.context = context;
        inflater = LayoutInflater.from(EkuApplication.getInstance());
        checkedStates = new HashMap<Integer, Boolean>();
        resetCheckedStates();
    }

    /**
     * 初始化 选中状态
     */
    public void resetCheckedStates() {
        // Sets every current position to false, so it must run again after the reasons list grows,
        // or getView finds no entry and unboxing the null throws.
        for (int i = 0; i < reasons.size(); ++i) {
            checkedStates.put(i, false);
        }
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ReasonViewHolder vh;
        if (convertView == null) {
            vh = new ReasonViewHolder(this);
            convertView = inflater.inflate(R.layout.cell_refuse_reason, null);
            vh.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            vh.checkBox = (CheckBox) convertView.findViewById(R.id.cb_reason);
            convertView.setTag(vh);
        } else {
            vh = (ReasonViewHolder) convertView.getTag();
        }
        vh.nameView.setText(reasons.get(position).getDisplayName());
        vh.checkBox.setChecked(checkedStates.get(position));
        if (vh.checkBox.isChecked()) {
            vh.nameView.setTextColor(context.getResources().getColor(R.color.refuse_reason_checked));
        } else {
            vh.nameView.setTextColor(context.getResources().getColor(R.color.refuse_reason_normal));
        }
        return convertView;
    }

}
