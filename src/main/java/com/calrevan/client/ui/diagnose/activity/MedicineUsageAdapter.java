/*
 * Adapts the given list of ordered medicines to rows showing each medicine's name and a usage text
 * built from its dosage fields and its free-text usage. The list is kept as passed, not copied, so
 * changes to it show after notifyDataSetChanged.
 */
package com.calrevan.client.ui.diagnose.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.common.bean.OrderMedicine;

import java.util.ArrayList;

/**
 * 用法用量: one row per medicine, its name and how to take it.
 */
final class MedicineUsageAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final ArrayList<OrderMedicine> medicines;

    MedicineUsageAdapter(Context context, ArrayList<OrderMedicine> medicines) {
        this.inflater = LayoutInflater.from(context);
        this.medicines = medicines;
    }

    @Override
    public int getCount() {
        return medicines.size();
    }

    @Override
    public Object getItem(int position) {
        return medicines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they do not follow a medicine when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; both texts are set again below, so nothing of the
        // previous medicine stays.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.medicine_usage_item, parent, false);
        }
        OrderMedicine medicine = medicines.get(position);
        ((TextView) convertView.findViewById(R.id.medicine_usage_name)).setText(medicine.getName());
        // Without a unit the whole dosage line is left out, even when number and amount are set.
        StringBuilder usage = new StringBuilder();
        // With number 3, amount 2 and unit 片: "用量: 3次/每天，2.0片/每次".
        if (!TextUtils.isEmpty(medicine.getUnit())) {
            usage.append("用量: ").append(medicine.getNumber()).append("次/每天，").append(medicine.getAmount())
                    .append(medicine.getUnit()).append("/每次");
        }
        // The free text goes on a new line only after a dosage line; alone it has no leading
        // newline, and with neither part the text is empty.
        if (!TextUtils.isEmpty(medicine.getUsage())) {
            usage.append(usage.length() > 0 ? "\n" : "").append(medicine.getUsage());
        }
        ((TextView) convertView.findViewById(R.id.medicine_usage_text)).setText(usage);
        return convertView;
    }
}
