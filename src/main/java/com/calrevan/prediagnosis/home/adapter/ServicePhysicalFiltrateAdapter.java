/*
 * Lists physical-exam examinees as filter options, one text row each, with the selected ones in
 * pink. The inflater comes from the context passed in, while text colors are read through
 * PrediagnosisContext. addAllOption edits the caller's list in place, because the constructor
 * stores that list itself.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.bean.PhysicalExaminee;

import java.util.List;

public class ServicePhysicalFiltrateAdapter extends BaseAdapter {

    private List<PhysicalExaminee> examinees;
    private LayoutInflater inflater;

    public ServicePhysicalFiltrateAdapter(List<PhysicalExaminee> examinees, Context context) {
        this.examinees = examinees;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Inserts an "全部" entry with id -1 at index 0, selected only when no examinee is selected yet.
     * With [X, Y selected], the result is [全部 unselected, X, Y selected]. An existing entry named
     * 全部 stops the insert, so repeat calls add no duplicates.
     */
    public final void addAllOption() {
        PhysicalExaminee physicalExaminee = new PhysicalExaminee();
        physicalExaminee.setName("全部");
        physicalExaminee.setId(-1);
        physicalExaminee.setSelected(true);
        for (PhysicalExaminee o : examinees) {
            if (o.isSelected()) {
                physicalExaminee.setSelected(false);
                break;
            }
        }
        boolean addNow = true;
        for (PhysicalExaminee o : examinees) {
            if (o.getName().equals("全部")) {
                addNow = false;
                break;
            }
        }
        if (addNow) {
            examinees.add(0, physicalExaminee);
        }
    }

    @Override
    public int getCount() {
        return examinees.size();
    }

    @Override
    public Object getItem(int position) {
        return examinees.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhysicalFiltrateHolder holder;
        // The holder is kept as the view's tag so that recycled rows skip the view lookups.
        if (convertView == null) {
            holder = new PhysicalFiltrateHolder();
            convertView = inflater.inflate(R.layout.service_filtrate_object_item, parent, false);
            holder.divider = (TextView)convertView.findViewById(R.id.tv_divider);
            holder.objectName = (TextView)convertView.findViewById(R.id.tv_object_name);
            convertView.setTag(holder);
        } else {
            holder = (PhysicalFiltrateHolder) convertView.getTag();
        }
        // The first row has no divider above it; both branches run so that a recycled row drops
        // its old divider state.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.objectName.setText(examinees.get(position).getName());
        // The color is set in both branches for the same reason; otherwise a reused row could stay
        // pink.
        if (examinees.get(position).isSelected()) {
            holder.objectName.setTextColor(PrediagnosisContext.getContext().getResources().getColor(R.color.pink));
        } else {
            holder.objectName.setTextColor(PrediagnosisContext.getContext().getResources().getColor(R.color.service_filtrate_obj_item));
        }
        return convertView;
    }

    static final class PhysicalFiltrateHolder {
        public TextView divider;
        public TextView objectName;
    }

}
