/*
 * Backs a filter list of sick-info entries and tracks selection through the checked flag instead
 * of a selected flag. The constructor builds an "全部" entry with id -1, checks it only if no entry
 * is already checked, and inserts it at the front of the given list unless an entry with that name
 * exists. getView reuses rows through a holder kept in the view tag. It hides the divider on the
 * first row and colours the text by each entry's check status.
 */
package com.calrevan.client.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.coreflow.customer.SickInfoEntity;

import java.util.List;

public class ServicePrediagnosisFiltrateAdapter extends BaseAdapter {

    /**
     * This is shared with the caller; the constructor's insert at index 0 changes the caller's
     * list as well.
     */
    private List<SickInfoEntity> sickInfos;

    private LayoutInflater inflater;

    public ServicePrediagnosisFiltrateAdapter(List<SickInfoEntity> sickInfos){
        this.sickInfos = sickInfos;

        inflater = LayoutInflater.from(EkuApplication.context);

        // Prepend an "all" entry, checked only when no entry is checked yet
        SickInfoEntity sickInfoEntity = new SickInfoEntity();
        sickInfoEntity.setName("全部");
        sickInfoEntity.setId(-1);
        sickInfoEntity.setChecked(true);

        // Worked case: entries X (unchecked) and Y (checked) leave the new entry unchecked. An
        // empty list leaves it checked.
        for(SickInfoEntity item : sickInfos){
            if(item.getCheckStatus()){
                sickInfoEntity.setChecked(false);
                break;
            }
        }

        // An existing entry with the same name stops the insert, so the list never gains a second
        // such row from this constructor.
        for(SickInfoEntity item : sickInfos){
            if(item.getName().equals("全部")){
                return;
            }
        }
        sickInfos.add(0,sickInfoEntity);
    }

    @Override
    public int getCount() {
        return sickInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return sickInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so an id changes when earlier entries are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrediagnosisViewHolder holder = null;

        if (convertView == null) {
            holder = new PrediagnosisViewHolder();
            convertView = inflater.inflate(R.layout.service_physicalandface2face_filtrate_item, parent,false);
            holder.topDivider = (TextView) convertView.findViewById(R.id.top_divider);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);

        } else {
            holder = (PrediagnosisViewHolder) convertView.getTag();
        }

        if (position == 0) {
            holder.topDivider.setVisibility(View.GONE);
        } else {
            holder.topDivider.setVisibility(View.VISIBLE);
        }

        holder.content.setText(sickInfos.get(position).getName());

        // This reads getCheckStatus, the counterpart of the setChecked call used for the new entry
        // in the constructor.
        if (sickInfos.get(position).getCheckStatus()) {
            holder.content.setTextColor(EkuApplication.context.getResources().getColor(R.color.dialog_button_normal));
        } else {
            holder.content.setTextColor(EkuApplication.context.getResources().getColor(R.color.EmpColorWt));
        }

        return convertView;
    }
}
