/*
 * Binds a list of day schedule models to day rows that show the weekday and day of month,
 * highlights the row at selectedPosition and dims days with no schedules. Rows with schedules get
 * a DayClickListener, which changes selectedPosition and calls DayDateListener.onSelected. The
 * adapter itself also fires onSelected once, with a null view, the first time the preselected row
 * is bound. Callers set selectedPosition and the listener before the list draws for that first
 * callback to happen, and setting enabled to false makes taps do nothing.
 */
package com.calrevan.face2face.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.common.bean.LatestFaceToFaceDayScheduleModel;
import com.calrevan.face2face.R;

import java.util.ArrayList;

/**
 * 面对面选中日期列表Adapter
 */
public class FaceToFaceDayScheduleAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private Context context;
    //当前选中的Item位置
    public int selectedPosition = -1;
    //该适配器是否可用
    public boolean enabled = true;
    //第一次选中位置是否等待回调执行
    public boolean firstSelectPending = true;
    //该回调接口用来回调选中的进行
    public interface DayDateListener {
        void onSelected(View view, int position);
    }

    /**
     * Package-private so DayClickListener can call it. When it is null, getView attaches no click
     * handlers at all.
     */
    DayDateListener listener;

    public final void setListener(DayDateListener listener) {
        this.listener = listener;
    }

    //表格时间列表
    private ArrayList<LatestFaceToFaceDayScheduleModel> dayModels;

    /**
     * The list is stored as passed, so a caller that changes it must call notifyDataSetChanged for
     * the rows to update.
     */
    public FaceToFaceDayScheduleAdapter(Context context, ArrayList<LatestFaceToFaceDayScheduleModel> dayModels) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;

        this.dayModels = dayModels;

    }

    @Override
    public int getCount() {
        return dayModels.size();
    }

    @Override
    public Object getItem(int i) {
        return dayModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        DayViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new DayViewHolder();
            convertView = inflater.inflate(R.layout.face2face_doctor_detail_day_schedule_item, viewGroup, false);

            viewHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rl_date_item);
            viewHolder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrows);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            viewHolder.weekView = (TextView) convertView.findViewById(R.id.tv_week);
            viewHolder.frameView = (ImageView) convertView.findViewById(R.id.iv_while_frame);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DayViewHolder) convertView.getTag();
        }

        LatestFaceToFaceDayScheduleModel item = dayModels.get(position);
        viewHolder.weekView.setText(item.getWeekStr());

        // 取日期最后两位作为日, 去掉前导0
        String dateStr = String.valueOf(item.getDateInt()).trim();
        // Keeps the last two digits of the integer date. For example, a value ending in 05 becomes
        // "05" and is shown as "5", while one ending in 12 is shown as "12".
        dateStr = dateStr.substring(dateStr.length() - 2);
        if (dateStr.length() == 2) {
            if (dateStr.startsWith("0")) {
                viewHolder.dateView.setText(dateStr.substring(1));
            } else {
                viewHolder.dateView.setText(dateStr);
            }
        }

        //当前选中的日期
        if(selectedPosition == position) {
            viewHolder.arrowView.setVisibility(View.VISIBLE);
            viewHolder.frameView.setVisibility(View.VISIBLE);
            viewHolder.weekView.setTextColor(context.getResources().getColor(R.color.face2face_light_red));
            viewHolder.dateView.setTextColor(context.getResources().getColor(R.color.pink));
            selectedPosition = position;
            // Only the first bind of the selected row notifies the listener. The flag stops every
            // later redraw from firing onSelected again, and the null view marks the call as not
            // coming from a tap.
            if (null != listener && firstSelectPending) {
                listener.onSelected(null, selectedPosition);
                firstSelectPending = false;
            }
        } else {
            // Unselected rows hide both arrow and frame. Days without schedules use 25% white
            // text, while days with schedules use the brighter 75% white and white.
            if (item.getScheduleCount() == 0) {		// 无排班
                viewHolder.frameView.setVisibility(View.INVISIBLE);
                viewHolder.arrowView.setVisibility(View.INVISIBLE);
                viewHolder.weekView.setTextColor(context.getResources().getColor(R.color.face2face_alpha_percent25_white));
                viewHolder.dateView.setTextColor(context.getResources().getColor(R.color.face2face_alpha_percent25_white));
            } else {								// scheduleCount > 0, 有排班
                viewHolder.frameView.setVisibility(View.INVISIBLE);
                viewHolder.arrowView.setVisibility(View.INVISIBLE);
                viewHolder.weekView.setTextColor(context.getResources().getColor(R.color.face2face_alpha_percent75_white));
                viewHolder.dateView.setTextColor(context.getResources().getColor(R.color.white));
            }
        }

        // The handler is cleared when not attached because a recycled row would otherwise keep the
        // click listener of the row it showed before. Days with no schedules are therefore not
        // tappable.
        if (null != listener && item.getScheduleCount() > 0) {
            viewHolder.rootLayout .setOnClickListener(new DayClickListener(this, position));
        } else {
            viewHolder.rootLayout.setOnClickListener(null);
        }

        return convertView;
    }


    private static final class DayViewHolder {
        RelativeLayout rootLayout;
        ImageView arrowView;
        ImageView frameView;
        TextView weekView;
        TextView dateView;
    }
}
