/*
 * Binds each service model's name and description into one row of the service list.
 */
package com.calrevan.client.ui.face2face.adapter;

import android.view.View;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.adapter.EkuBaseAdapter;
import com.calrevan.client.adapter.ViewHolderBase;
import com.calrevan.client.ui.face2face.model.Face2FaceServiceModel;
import com.calrevan.client.ui.face2face.model.LaunchServiceViewHolder;

import java.util.List;

/**
 * 展示要发起的服务列表适配器
 */
public class Face2FaceLaunchServiceAdapter extends EkuBaseAdapter {
    public Face2FaceLaunchServiceAdapter(List newList) {
        super(newList);

    }

    @Override
    public final ViewHolderBase createHolder() {
        return new LaunchServiceViewHolder();
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.face2face_launch_service_item;
    }

    @Override
    public final void initHolder(View view, Object holder) {
        LaunchServiceViewHolder serviceViewHolder = (LaunchServiceViewHolder) holder;
        // The three views are looked up through the base class's findView; bindItem sets only the
        // name and description.
        serviceViewHolder.nameText = (TextView) findView(R.id.tv_service_name);
        serviceViewHolder.descText = (TextView) findView(R.id.tv_service_desc);
        serviceViewHolder.tagText = (TextView) findView(R.id.tv_service_tag);
    }

    @Override
    public final void bindItem(int position, Object holder, Object item) {
        LaunchServiceViewHolder serviceViewHolder = (LaunchServiceViewHolder) holder;
        Face2FaceServiceModel serviceModel = (Face2FaceServiceModel) item;
        // Values are set as returned; a null from either getter is passed on to setText unchanged.
        serviceViewHolder.nameText.setText(serviceModel.getName());
        serviceViewHolder.descText.setText(serviceModel.getDesc());
    }
}
