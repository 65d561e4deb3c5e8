/*
 * Shows each schedule time slot as a button labelled with its begin time. The button's style
 * depends on two facts: whether its position equals selectedPosition and whether its status is
 * free. Only free slots get a click listener, and only once a TimeQuantumListener is set.
 * setOnTimeQuantumListener must therefore be called before rows are bound, or be followed by
 * notifyDataSetChanged.
 */
package com.calrevan.client.ui.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.calrevan.client.R;
import com.calrevan.client.ui.doctor.model.ScheduleTimeQuantumModel;
import com.calrevan.client.utils.DateUtils;
import com.calrevan.client.utils.ScreenUtils;

import java.util.ArrayList;

public class TimeQuantumAdapter extends BaseAdapter {
	/**
	 * -1 matches no position, so no slot starts selected. A change only shows after the list is
	 * redrawn.
	 */
	public int selectedPosition = -1;
	public boolean enabled = true;
	private LayoutInflater inflater;
	private ArrayList<ScheduleTimeQuantumModel> timeQuantums;
	TimeQuantumListener listener;
	private Context context;

	public TimeQuantumAdapter(Context context,
			ArrayList<ScheduleTimeQuantumModel> timeQuantums) {
		inflater = LayoutInflater.from(context);
		this.timeQuantums = timeQuantums;
		this.context = context;
	}

	public final void setOnTimeQuantumListener(TimeQuantumListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return timeQuantums.size();
	}

	@Override
	public Object getItem(int position) {
		return timeQuantums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TimeQuantumHolder vh = null;
		if (view == null) {
			vh = new TimeQuantumHolder();
			// Passing the parent with attachToRoot false applies the parent's layout params to the
			// row without adding the row to it.
			view = inflater.inflate(R.layout.layout_item_time_quantum, parent, false);
			vh.button = (Button) view.findViewById(R.id.btn_time_quantum);
			view.setTag(vh);
		} else {
			vh = (TimeQuantumHolder) view.getTag();
		}
		ScheduleTimeQuantumModel timeQuantum = timeQuantums.get(position);
		String time = DateUtils.formatDate(timeQuantum.getBeginTime(), DateUtils.FORMAT_TIME);
		int status = timeQuantum.getStatus();
		vh.button.setText(time);
		if (selectedPosition == position) {
			if (status == ScheduleTimeQuantumModel.STATUS_FREE) {
				// 当前为选中状态，可用
				vh.button.setBackgroundResource(R.drawable.btn_green_blue);
				ScreenUtils.setAlpha(vh.button, 1f);
				vh.button
						.setTextColor(context
								.getResources()
								.getColor(
										R.color.common_white));
			} else {
				// 当前为选中状态，不可用
				vh.button.setTextColor(context
						.getResources().getColor(
								R.color.dark_grey));
				ScreenUtils.setAlpha(vh.button, 0.5f);
			}
		} else {
			vh.button.setBackgroundResource(R.drawable.btn_white_orange);
			if (status == ScheduleTimeQuantumModel.STATUS_FREE) {
				// 当前为非选中状态，可用
				vh.button.setTextColor(context
						.getResources().getColor(
								R.color.orange));
				ScreenUtils.setAlpha(vh.button, 1f);
			} else {
				// 当前为非选中状态，不可用
				vh.button.setTextColor(context
						.getResources().getColor(
								R.color.dark_grey));
				ScreenUtils.setAlpha(vh.button, 0.5f);
			}
		}
		// Clearing first matters for recycled buttons: a view that last showed a free slot would
		// otherwise keep its listener when rebound to a slot that is not free.
		vh.button.setOnClickListener(null);
		if (status == ScheduleTimeQuantumModel.STATUS_FREE && listener != null) {
			vh.button
					.setOnClickListener(new TimeQuantumClickListener(this,
							position));
		}

		return view;
	}

}
