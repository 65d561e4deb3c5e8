/*
 * Binds each help item's service description into a row that uses the doctor-help item layout. The
 * row layout is supplied through getLayoutId rather than getItemLayoutId.
 */
package com.calrevan.client.ui.face2face.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.common.adapter.EkuBaseAdapter;
import com.calrevan.client.adapter.ViewHolderBase;
import com.calrevan.common.bean.Face2FaceServiceModel;
import com.calrevan.client.ui.face2face.model.LaunchServiceHelpViewHolder;

import java.util.List;

/**
 * 展示要发起的服务列表适配器
 */
public class Face2FaceLaunchServiceHelpAdapter extends EkuBaseAdapter {
    public Face2FaceLaunchServiceHelpAdapter(List newList) {
        super(newList);

    }

    @Override
    public final ViewHolderBase createHolder() {
        return new LaunchServiceHelpViewHolder();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_doctor_help_item;
    }

    @Override
    public final void initHolder(View view, Object holder) {
        LaunchServiceHelpViewHolder serviceHelpViewHolder = (LaunchServiceHelpViewHolder) holder;
        // The icon view is looked up, but bindItem sets no image on it, so it keeps what the
        // layout defines.
        serviceHelpViewHolder.iconImage = (ImageView) findView(R.id.img_help_item);
        serviceHelpViewHolder.descText = (TextView) findView(R.id.tv_help_item);
    }

    @Override
    public final void bindItem(int position, Object holder, Object item) {
        LaunchServiceHelpViewHolder serviceHelpViewHolder = (LaunchServiceHelpViewHolder) holder;
        Face2FaceServiceModel serviceModel = (Face2FaceServiceModel) item;
        // Only the description is bound for each position.
        serviceHelpViewHolder.descText.setText(serviceModel.getDesc());
    }
}
