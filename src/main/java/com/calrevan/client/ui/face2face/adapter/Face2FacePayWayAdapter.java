/*
 * Turns a list of payment-way models into rows of a single-choice list. The base adapter creates
 * one Face2FacePayWayHolder per row, initHolder fills it with the name, check and icon views of
 * layout_face2face_pay_way_item, and bindItem writes the model into them, drawing the checked icon
 * only on the row whose index equals selectedPosition.
 */
package com.calrevan.client.ui.face2face.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.common.adapter.EkuBaseAdapter;
import com.calrevan.client.adapter.ViewHolderBase;
import com.calrevan.client.ui.face2face.model.Face2FacePayWayHolder;
import com.calrevan.client.ui.face2face.model.Face2FacePayWayModel;

/**
 * 线下面对面支付方式
 */
public class Face2FacePayWayAdapter extends EkuBaseAdapter {

    /**
     * Index of the checked row, set from outside and read only in bindItem, so a new value shows
     * only after the rows are bound again. With its default of 0, the first row starts out
     * checked.
     */
    public int selectedPosition;

    @Override
    public void bindItem(int position, Object holder, Object item) {
        Face2FacePayWayHolder viewHolder = (Face2FacePayWayHolder)holder;
        Face2FacePayWayModel model = (Face2FacePayWayModel)item;

        // A null name is written as empty text so that a reused row view does not keep the
        // previous item's name.
        if(model.getPayWayName()==null)
            viewHolder.nameView.setText("");
        else
            viewHolder.nameView.setText(model.getPayWayName());

        viewHolder.iconView.setImageResource(model.getIcon());

        //选中标示
        if(selectedPosition==position)
            viewHolder.checkView.setImageResource(R.drawable.ico_chufang_checked);
        else
            viewHolder.checkView.setImageResource(R.drawable.ico_chufang_nocheck);
    }

    @Override
    public void initHolder(View source, Object holder) {
        Face2FacePayWayHolder viewHolder = (Face2FacePayWayHolder)holder;
        viewHolder.nameView = (TextView) findView(R.id.tv_pay_way_name);
        viewHolder.checkView = (ImageView) findView(R.id.iv_pay_way_checked);
        viewHolder.iconView = (ImageView) findView(R.id.iv_pay_way_icon);
    }

    @Override
    public ViewHolderBase createHolder() {
        return new Face2FacePayWayHolder();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_face2face_pay_way_item;
    }

    public Face2FacePayWayAdapter(java.util.List list) {
        super(list);
    }

}
