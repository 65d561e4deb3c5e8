/*
 * Backs a filter list of face-to-face contacters, drawn one row per entry, with selected entries
 * shown in a different text colour. The constructor puts an "全部" entry with id -1 at the front of
 * the very list it is given, unless an entry with that name is already there. After construction,
 * that list is one entry longer and holds the new entry at position 0. getView inflates one shared
 * row layout, keeps its two text views in a holder stored as the row's tag, and reads each entry's
 * name and selection from the list on every bind.
 */
package com.calrevan.client.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.ui.face2face.model.Face2FaceContacterModel;

import java.util.List;

public class ServiceFace2FaceFiltrateAdapter extends BaseAdapter {
    /**
     * This is the caller's own list object, not a copy, so the inserted entry shows up for the
     * caller too; getCount and getView read it live.
     */
    private List<Face2FaceContacterModel> contacters;

    private LayoutInflater inflater;

    public ServiceFace2FaceFiltrateAdapter(List<Face2FaceContacterModel> contacters){
        this.contacters = contacters;

        inflater = LayoutInflater.from(EkuApplication.context);

        // Prepend an "all" entry, selected only when no contacter is selected yet
        Face2FaceContacterModel model = new Face2FaceContacterModel();
        model.setName("全部");
        model.setId(-1);
        model.setSelected(true);
        // Worked case: with A unselected and B selected, the new entry ends unselected. With
        // nothing selected, or an empty list, it stays selected.
        for(Face2FaceContacterModel item : this.contacters){
            if(item.isSelected()){
                model.setSelected(false);
                break;
            }
        }

        // A name match returns before the insert, so a second adapter built on the same list adds
        // no second such row. The selection worked out above is then dropped.
        for(Face2FaceContacterModel item : this.contacters){
            if(item.getName().equals("全部")){
                return;
            }
        }
        this.contacters.add(0,model);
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
        // The position is used as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Face2FaceViewHolder holder = null;

        if (convertView == null) {
            holder = new Face2FaceViewHolder();
            convertView = inflater.inflate(R.layout.service_physicalandface2face_filtrate_item, parent,false);
            holder.topDivider = (TextView) convertView.findViewById(R.id.top_divider);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);

        } else {
            holder = (Face2FaceViewHolder) convertView.getTag();
        }

        // This is set on every bind, because a recycled row may have been shown at any position
        // before.
        if (position == 0) {
            holder.topDivider.setVisibility(View.GONE);
        } else {
            holder.topDivider.setVisibility(View.VISIBLE);
        }

        holder.content.setText(contacters.get(position).getName());

        if (contacters.get(position).isSelected()) {
            holder.content.setTextColor(EkuApplication.context.getResources().getColor(R.color.dialog_button_normal));
        } else {
            holder.content.setTextColor(EkuApplication.context.getResources().getColor(R.color.EmpColorWt));
        }

        return convertView;
    }
}
