/*
 * Lists face-to-face contacts as filter options, one text row each, drawing the selected ones in
 * pink and the rest in the normal item color. addAllOption can put an "全部" (all) entry in front.
 * Because the constructor keeps the caller's list rather than a copy, that insertion and any
 * selection changes are seen both by the caller and by getView.
 */
package com.calrevan.prediagnosis.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.common.bean.Face2FaceContacterModel;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;

import java.util.List;

public class ServiceFace2FaceFiltrateAdapter extends BaseAdapter {

    private List<Face2FaceContacterModel> contacters;
    private LayoutInflater inflater;

    public ServiceFace2FaceFiltrateAdapter(List<Face2FaceContacterModel> contacters) {
        this.contacters = contacters;
        inflater = LayoutInflater.from(PrediagnosisContext.getContext());
    }

    /**
     * The new entry has id -1 and starts selected only if no existing contact is selected.
     * Example: [A selected, B] becomes [全部 unselected, A, B], and [A, B] becomes [全部 selected, A,
     * B]. A list that already holds an entry named 全部 is left as it is, so calling this twice adds
     * one entry.
     */
    public final void addAllOption() {
        Face2FaceContacterModel Face2FaceContacterModel = new Face2FaceContacterModel();
        Face2FaceContacterModel.setName("全部");
        Face2FaceContacterModel.setId(-1);
        Face2FaceContacterModel.setSelected(true);
        for (Face2FaceContacterModel o : contacters) {
            if (o.isSelected()) {
                Face2FaceContacterModel.setSelected(false);
                break;
            }
        }
        boolean addNow = true;
        for (Face2FaceContacterModel o : contacters) {
            if (o.getName().equals("全部")) {
                addNow = false;
                break;
            }
        }
        if (addNow) {
            contacters.add(0, Face2FaceContacterModel);
        }
    }

    @Override
    public int getCount() {
        return contacters.size();
    }

    @Override
    public Object getItem(int position) {
        return contacters.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Face2FaceFiltrateHolder holder;
        // A new row stores its holder as the view tag; a recycled row gets the holder back from
        // the tag.
        if (convertView == null) {
            holder = new Face2FaceFiltrateHolder();
            convertView = inflater.inflate(R.layout.service_filtrate_object_item, parent, false);
            holder.divider = (TextView)convertView.findViewById(R.id.tv_divider);
            holder.objectName = (TextView)convertView.findViewById(R.id.tv_object_name);
            convertView.setTag(holder);
        } else {
            holder = (Face2FaceFiltrateHolder) convertView.getTag();
        }
        // Both branches set the divider and the color, because a recycled row still carries the
        // state of the row it showed before.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.objectName.setText(contacters.get(position).getName());
        if (contacters.get(position).isSelected()) {
            holder.objectName.setTextColor(PrediagnosisContext.getContext().getResources().getColor(R.color.pink));
        } else {
            holder.objectName.setTextColor(PrediagnosisContext.getContext().getResources().getColor(R.color.service_filtrate_obj_item));
        }
        return convertView;
    }

    static final class Face2FaceFiltrateHolder {
        public TextView divider;
        public TextView objectName;
    }

}
