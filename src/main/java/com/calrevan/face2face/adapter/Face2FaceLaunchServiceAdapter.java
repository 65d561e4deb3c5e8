package com.calrevan.face2face.adapter;

import android.view.View;
import android.widget.TextView;

import com.calrevan.common.adapter.EkuBaseAdapter;
import com.calrevan.common.bean.Face2FaceServiceModel;
import com.calrevan.face2face.R;
import com.calrevan.face2face.holder.TextPairHolder;

import java.util.List;

/**
 * Lists the doctor's services, each with a name and a description, through EkuBaseAdapter's hooks;
 * initHolder fills the TextPairHolder views, which bindItem then reads. It also stores a chosen
 * row position for callers.
 */
public class Face2FaceLaunchServiceAdapter extends EkuBaseAdapter {

    public Face2FaceLaunchServiceAdapter(List list) {
        super(list);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.face2face_lv_face2face_launch_doctor_server_item;
    }

    @Override
    public final EkuBaseAdapter.ViewHolder createHolder() {
        return new TextPairHolder();
    }

    @Override
    public final void initHolder(View convertView, Object holder) {
        TextPairHolder holder1 = (TextPairHolder) holder;
        holder1.nameText = (TextView) findView(R.id.tv_server_name);
        holder1.detailText = (TextView) findView(R.id.tv_server_dec);
    }

    @Override
    public final void bindItem(int position, Object holder, Object item) {

        TextPairHolder holder1 = (TextPairHolder) holder;
        Face2FaceServiceModel bean = (Face2FaceServiceModel) item;

        holder1.nameText.setText(bean.getName());
        holder1.detailText.setText(bean.getDesc());
    }

    /** The chosen service's row, -1 for none (the older request screen's choice). */
    private int selectedPosition = -1;

    /**
     * The stored position is only held for callers; bindItem does not read it, so changing it does
     * not alter how any row looks.
     */
    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public final void setSelectedPosition(int position) {
        selectedPosition = position;
    }
}
