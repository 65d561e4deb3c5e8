/*
 * Shows each time slot's begin time on a button and styles it by two things: whether it is the
 * selected slot and whether its status is STATUS_FREE. Free slots get a QuantumClickListener,
 * which sets selectedPosition, notifies OnQuantumSelectedListener and redraws. Busy slots are
 * never tappable, and no slot is tappable while no listener is set. Setting enabled to false keeps
 * the handlers but makes taps do nothing.
 */
package com.calrevan.face2face.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.calrevan.common.bean.ScheduleTimeQuantumModel;
import com.calrevan.common.utils.DateUtils;
import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.face2face.R;

import java.util.ArrayList;

/**
 * 面对面时间段选择列表Adapter
 */
public class TimeQuantumAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    //选中的时间段位置
    public int selectedPosition = -1;
    //是否可用
    public boolean enabled = true;

    //该回调接口用来回调选中的进行
    public interface OnQuantumSelectedListener {
        void onQuantumSelected(int position);
    }

    /**
     * Package-private so QuantumClickListener can call it. It must be set before the rows are
     * bound for slots to become tappable.
     */
    OnQuantumSelectedListener listener;

    public final void setListener(OnQuantumSelectedListener listener) {
        this.listener = listener;
    }
    //时间段列表
    private ArrayList<ScheduleTimeQuantumModel> quantums;

    public TimeQuantumAdapter(Context context, ArrayList<ScheduleTimeQuantumModel> quantums) {
        this.inflater = LayoutInflater.from(context);
        this.quantums = quantums;
        this.context =  context;
    }

    @Override
    public int getCount() {
        return quantums.size();
    }

    @Override
    public Object getItem(int i) {
        return quantums.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        QuantumViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new QuantumViewHolder();
            convertView = inflater.inflate(R.layout.face2face_time_quantum_item, viewGroup, false);

            viewHolder.timeButton = (Button) convertView.findViewById(R.id.bt_time_quantum);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (QuantumViewHolder) convertView.getTag();
        }

        ScheduleTimeQuantumModel item = quantums.get(position);
        String timeTxt = DateUtils.formatMillis(item.getBeginTime(), DateUtils.defaultTimeFormat);
        int status = item.getStatus();
        viewHolder.timeButton.setText(timeTxt);

        // 1. 选中, 2. 可选, 不可选
        if(selectedPosition == position) {
            // A selected, free slot gets the selected drawable, pink text and full opacity. A
            // selected slot that is not free only gets grey text and half alpha, and its
            // background is left as it was.
            if(status == ScheduleTimeQuantumModel.STATUS_FREE) {	// 可选
                viewHolder.timeButton.setBackgroundResource(R.drawable.face2face_time_selected_btn);
                viewHolder.timeButton.setTextColor(context.getResources().getColor(R.color.pink));
                DeviceUtils.setViewAlpha(viewHolder.timeButton, 1.0f);

            } else {												// 不可选
                viewHolder.timeButton.setTextColor(context.getResources().getColor(R.color.face2face_time_grey));
                DeviceUtils.setViewAlpha(viewHolder.timeButton, 0.5f);
            }
        } else {
            // Every unselected slot gets the normal background. Free slots use dark text at full
            // alpha, and the others use grey text at 0.5 alpha.
            viewHolder.timeButton.setBackgroundResource(R.drawable.face2face_time_unselected_btn_nor);

            if(status == ScheduleTimeQuantumModel.STATUS_FREE) {	// 可选
                viewHolder.timeButton.setTextColor(context.getResources().getColor(R.color.doc_detail_black));
                DeviceUtils.setViewAlpha(viewHolder.timeButton, 1.0f);

            } else {												// 不可选
                viewHolder.timeButton.setTextColor(context.getResources().getColor(R.color.face2face_time_grey));
                DeviceUtils.setViewAlpha(viewHolder.timeButton, 0.5f);
            }

        }

        // setOnClickListener
        viewHolder.timeButton.setOnClickListener(null);
        // The handler was just cleared so a recycled button never keeps another slot's listener.
        // It is added again only for free slots when a listener exists.
        if(status == ScheduleTimeQuantumModel.STATUS_FREE && null != listener) {
            viewHolder.timeButton.setOnClickListener( new QuantumClickListener(this, position) );
        }

        return convertView;
    }

    private static final class QuantumViewHolder {
        Button timeButton;
    }
}
