package com.calrevan.face2face.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.common.adapter.EkuBaseAdapter;
import com.calrevan.common.bean.Face2FaceContacterModel;
import com.calrevan.face2face.R;
import com.calrevan.face2face.holder.ThreeTextImageHolder;

import java.util.List;

/**
 * Lists contacts, each with a name and a mobile number. A contact already flagged as selected
 * shows a hint view in place of the radio icon. Every other contact shows the radio icon,
 * highlighted only when its position equals selectedPosition. The getter and setter expose that
 * position; a change shows once the rows are bound again.
 */
public class Face2FaceLaunchContactAdapter extends EkuBaseAdapter {

    private int selectedPosition = -1;

    public Face2FaceLaunchContactAdapter(List datalist) {
        super(datalist);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.face2face_lv_face2face_launch_contact_item;
    }

    @Override
    public final EkuBaseAdapter.ViewHolder createHolder() {
        return new ThreeTextImageHolder();
    }

    @Override
    public final void initHolder(View convertView, Object holder) {
        ThreeTextImageHolder holder1 = (ThreeTextImageHolder) holder;
        // The name and phone views are found on convertView directly, while the icon and hint go
        // through the base class's findView.
        holder1.nameText = (TextView) convertView.findViewById(R.id.tv_contact_name);
        holder1.titleText = (TextView) convertView.findViewById(R.id.tv_contact_phone);
        holder1.avatar = (ImageView) findView(R.id.iv_isselected);
        holder1.detailText = (TextView) findView(R.id.isselected_hint);
    }

    @Override
    public final void bindItem(int position, Object holder, Object item) {

        ThreeTextImageHolder holder1 = (ThreeTextImageHolder) holder;
        Face2FaceContacterModel bean = (Face2FaceContacterModel) item;
        holder1.nameText.setText(bean.getName());
        holder1.titleText.setText(bean.getMobile());

        // Toggling both views in each branch means a recycled row never shows the hint and the
        // icon together.
        if (bean.isSelected()) {
            holder1.avatar.setVisibility(View.GONE);
            holder1.detailText.setVisibility(View.VISIBLE);
        } else {
            holder1.detailText.setVisibility(View.GONE);
            holder1.avatar.setVisibility(View.VISIBLE);
            // -1 matches no row position, so with no selection every radio shows the normal image.
            if (selectedPosition == -1 || selectedPosition != position) {
                holder1.avatar.setImageResource(R.drawable.option_btn_nor);
            } else {
                holder1.avatar.setImageResource(R.drawable.option_btn_hl);
            }
        }


    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
