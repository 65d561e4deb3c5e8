/*
 * Lists patient records as filter options, one text row each, showing checked ones in pink and the
 * others in the normal item color. Rows reuse views through a holder kept in the view tag.
 * addAllOption changes the list passed to the constructor directly, as no copy is made.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.common.bean.SickInfoEntity;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;

import java.util.List;

public class ServicePrediagnosisFiltrateAdapter extends BaseAdapter {

    private List<SickInfoEntity> sickInfos;
    private LayoutInflater inflater;

    public ServicePrediagnosisFiltrateAdapter(List<SickInfoEntity> sickInfos) {
        this.sickInfos = sickInfos;
        inflater = LayoutInflater.from(PrediagnosisContext.getContext());
    }

    /**
     * Puts an "全部" entry with id -1 first; it is checked only if no record is checked yet. For [P
     * checked], the list becomes [全部 unchecked, P checked]; an empty list becomes [全部 checked]. A
     * record already named 全部 blocks the insert.
     */
    public final void addAllOption() {
        SickInfoEntity sickInfoEntity = new SickInfoEntity();
        sickInfoEntity.setName("全部");
        sickInfoEntity.setId(-1);
        sickInfoEntity.setChecked(true);
        for (SickInfoEntity o : sickInfos) {
            if (o.getCheckStatus()) {
                sickInfoEntity.setChecked(false);
                break;
            }
        }
        boolean addNow = true;
        for (SickInfoEntity o : sickInfos) {
            if (o.getName().equals("全部")) {
                addNow = false;
                break;
            }
        }
        if (addNow) {
            sickInfos.add(0, sickInfoEntity);
        }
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrediagnosisFiltrateHolder holder;
        if (convertView == null) {
            holder = new PrediagnosisFiltrateHolder();
            convertView = inflater.inflate(R.layout.service_filtrate_object_item, parent, false);
            holder.divider = (TextView)convertView.findViewById(R.id.tv_divider);
            holder.objectName = (TextView)convertView.findViewById(R.id.tv_object_name);
            convertView.setTag(holder);
        } else {
            holder = (PrediagnosisFiltrateHolder) convertView.getTag();
        }
        // Position 0 hides the divider, and every later row shows it.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.objectName.setText(sickInfos.get(position).getName());
        // Each row sets its color in both cases, since recycled views keep the previous row's
        // color.
        if (sickInfos.get(position).getCheckStatus()) {
            holder.objectName.setTextColor(PrediagnosisContext.getContext().getResources().getColor(R.color.pink));
        } else {
            holder.objectName.setTextColor(PrediagnosisContext.getContext().getResources().getColor(R.color.service_filtrate_obj_item));
        }
        return convertView;
    }

    /**
     * Static nested holder for the two text views of a row, stored as the row's tag.
     */
    static final class PrediagnosisFiltrateHolder {
        public TextView divider;
        public TextView objectName;
    }

}
