/*
 * Shows consultation service packages as list rows. createHolder supplies a
 * Face2FaceServiceHolder, initHolder looks up the name view and the two price views in the
 * inflated layout_face2face_service_item, and bindItem writes each model's name and its price
 * formatted to two decimals.
 */
package com.calrevan.client.ui.face2face.adapter;

import android.view.View;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.common.adapter.EkuBaseAdapter;
import com.calrevan.client.adapter.ViewHolderBase;
import com.calrevan.client.ui.face2face.model.Face2FaceServiceHolder;
import com.calrevan.common.bean.Face2FaceServiceModel;

import java.text.DecimalFormat;

/**
 * 面对面咨询服务包Adapter
 */
public class Face2FaceServiceAdapter extends EkuBaseAdapter {
    @Override
    public void bindItem(int position, Object holder, Object item) {
        Face2FaceServiceHolder viewHolder = (Face2FaceServiceHolder)holder;
        Face2FaceServiceModel model = (Face2FaceServiceModel)item;
        viewHolder.nameView.setText(model.getName());

        // The pattern keeps at least one integer digit and exactly two decimals, so 3 gives "3.00"
        // and 12.5 gives "12.50". A new formatter is built on each bind.
        DecimalFormat df = new DecimalFormat("######0.00");

        viewHolder.priceView.setText(df.format(model.getPrice()));
        viewHolder.oldPriceView.setText(df.format(model.getPrice()));
    }

    @Override
    public void initHolder(View source, Object holder) {
        // The views are found on the row view passed in, so this must run before bindItem reads
        // the holder's fields.
        Face2FaceServiceHolder viewHolder = (Face2FaceServiceHolder)holder;
        viewHolder.nameView = (TextView)source.findViewById(R.id.tv_face2face_service_name);
        viewHolder.priceView = (TextView)source.findViewById(R.id.tv_face2face_service_price);
        viewHolder.oldPriceView = (TextView)source.findViewById(R.id.tv_face2face_service_old_price);
    }

    @Override
    public ViewHolderBase createHolder() {
        return new Face2FaceServiceHolder();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_face2face_service_item;
    }

    public Face2FaceServiceAdapter(java.util.List list) {
        super(list);
    }

}
