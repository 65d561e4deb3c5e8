/*
 * Horizontal strip of schedule days: each cell shows the weekday and day of month, highlights
 * selectedPosition, greys days with no schedules, and gives only days with schedules a click
 * handler, and only while a listener is set. The first time the selected cell is bound while
 * firstSelectPending is true, the listener gets onDaySelected with a null view as a default
 * selection, and the flag is then cleared. selectedPosition, showDivider and firstSelectPending
 * are public so outside code can set them.
 */
package com.calrevan.client.ui.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.ui.doctor.model.LatestFaceToFaceDayScheduleModel;

import java.util.ArrayList;

/**
 * 档期适配器
 */
public class FaceToFaceDayScheduleAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<LatestFaceToFaceDayScheduleModel> schedules;
	private Context context;
	/**
	 * -1 means no day is selected.
	 */
	public int selectedPosition = -1;
	public boolean showDivider = true;
	public boolean firstSelectPending = true;
	OnDaySelectListener selectListener;

	public FaceToFaceDayScheduleAdapter(Context context, ArrayList<LatestFaceToFaceDayScheduleModel> schedules) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.schedules = schedules;
	}

	/**
	 * 设置选择事件
	 */
	public final void setOnSelectListener(OnDaySelectListener listener) {
		this.selectListener = listener;
	}

	@Override
	public int getCount() {
		return this.schedules.size();
	}

	@Override
	public Object getItem(int position) {
		return this.schedules.get(position);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View conventView, ViewGroup parent) {
		DayViewHolder holder;
		if (conventView == null) {
			holder = new DayViewHolder();
			conventView = this.inflater.inflate(R.layout.item_face_to_face_day_schedule, parent, false);
			holder.container = (RelativeLayout) conventView.findViewById(R.id.dayContainer);
			holder.selectedIcon = (ImageView) conventView.findViewById(R.id.selectedIcon);
			holder.dayText = (TextView) conventView.findViewById(R.id.dayText);
			holder.weekText = (TextView) conventView.findViewById(R.id.weekText);
			holder.selectedIndicator = (ImageView) conventView.findViewById(R.id.selectedIndicator);
			conventView.setTag(holder);
		} else {
			holder = (DayViewHolder) conventView.getTag();
		}
		LatestFaceToFaceDayScheduleModel schedule = this.schedules.get(position);
		holder.weekText.setText(schedule.getWeekStr());
		// The day is the last two digits of getDateInt with a leading zero dropped, for example a
		// value ending in 05 shows "5" and one ending in 15 shows "15".
		String dateString = String.valueOf(schedule.getDateInt()).trim();
		String day = dateString.substring(dateString.length() - 2);
		if (day.length() == 2) {
			if (day.startsWith("0")) {
				holder.dayText.setText(day.substring(1));
			} else {
				holder.dayText.setText(day);
			}
		}
		// The selected styling takes priority over the zero-schedule grey styling.
		if (this.selectedPosition == position) {
			holder.selectedIcon.setVisibility(View.VISIBLE);
			holder.selectedIndicator.setVisibility(View.VISIBLE);
			holder.weekText.setTextColor(this.context.getResources().getColor(R.color.style_green));
			holder.dayText.setTextColor(this.context.getResources().getColor(R.color.primary_text_color_siliver));
			this.selectedPosition = position;
			// 默认选择
			if (this.selectListener != null && this.firstSelectPending) {
				this.selectListener.onDaySelected(null, this.selectedPosition);
				this.firstSelectPending = false;
			}
		} else if (schedule.getScheduleCount() == 0) {
			holder.selectedIndicator.setVisibility(View.INVISIBLE);
			holder.selectedIcon.setVisibility(View.INVISIBLE);
			holder.weekText.setTextColor(this.context.getResources().getColor(R.color.six_level_text_color));
			holder.dayText.setTextColor(this.context.getResources().getColor(R.color.six_level_text_color));
		} else {
			holder.selectedIndicator.setVisibility(View.INVISIBLE);
			holder.selectedIcon.setVisibility(View.INVISIBLE);
			holder.weekText.setTextColor(this.context.getResources().getColor(R.color.four_level_text_color));
			holder.dayText.setTextColor(this.context.getResources().getColor(R.color.third_level_text_color));
		}

		// The click handler is cleared in the else branch so a recycled cell does not keep another
		// day's listener.
		if (this.selectListener != null && schedule.getScheduleCount() > 0) {
			holder.container.setOnClickListener(new DayClickListener(this, position));
		} else {
			holder.container.setOnClickListener(null);
		}
		return conventView;
	}

}
