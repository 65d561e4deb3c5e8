/*
 * Backs a filter list of physical examinees in the same way as the face-to-face filter. The
 * constructor adds an "全部" entry with id -1 to the front of the given list unless an entry of that
 * name is present, and marks it selected only when no examinee is selected. Rows use the shared
 * filter item layout with a view holder kept in the row tag. The first row hides its top divider,
 * and selected rows get a different text colour.
 */
package com.calrevan.client.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.ui.main.model.PhysicalExaminee;

import java.util.List;

public class ServicePhysicalFiltrateAdapter extends BaseAdapter {
    /**
     * This is the list passed in, not a copy; the constructor inserts into it, so the caller's
     * list changes as well.
     */
    private List<PhysicalExaminee> examinees;

    private LayoutInflater inflater;

    public ServicePhysicalFiltrateAdapter(List<PhysicalExaminee> examinees){
        this.examinees = examinees;

        inflater = LayoutInflater.from(EkuApplication.context);

        // Prepend an "all" entry, selected only when no examinee is selected yet
        PhysicalExaminee target = new PhysicalExaminee();
        target.setName("全部");
        target.setId(-1);
        target.setSelected(true);
        // The loop stops at the first selected examinee. One selected entry is enough to leave the
        // new entry unselected.
        for(PhysicalExaminee item : this.examinees){
            if(item.isSelected()){
                target.setSelected(false);
                break;
            }
        }

        // If a matching name is found, the method returns and the new entry is discarded. Repeated
        // construction over one list therefore keeps a single such row.
        for(PhysicalExaminee item : this.examinees){
            if(item.getName().equals("全部")){
                return;
            }
        }
        this.examinees.add(0,target);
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
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhysicalViewHolder holder = null;

        if (convertView == null) {
            holder = new PhysicalViewHolder();
            convertView = inflater.inflate(R.layout.service_physicalandface2face_filtrate_item, parent,false);
            holder.topDivider = (TextView) convertView.findViewById(R.id.top_divider);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);

        } else {
            holder = (PhysicalViewHolder) convertView.getTag();
        }

        // Both branches are needed, since a reused row may still carry the visibility set for
        // another position.
        if (position == 0) {
            holder.topDivider.setVisibility(View.GONE);
        } else {
            holder.topDivider.setVisibility(View.VISIBLE);
        }

        holder.content.setText(examinees.get(position).getName());

        if (examinees.get(position).isSelected()) {
            holder.content.setTextColor(EkuApplication.context.getResources().getColor(R.color.dialog_button_normal));
        } else {
            holder.content.setTextColor(EkuApplication.context.getResources().getColor(R.color.EmpColorWt));
        }

        return convertView;
    }
}
