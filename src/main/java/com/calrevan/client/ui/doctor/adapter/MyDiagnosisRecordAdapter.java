/*
 * Binds each prediagnosis order in a list to a recycled row that shows name, age, tags and
 * creation time. getView inflates the row layout only for a new view and caches its four text
 * views in a holder stored as the view's tag, so recycled views skip the lookups. Every call then
 * rewrites all four fields from the order at that position.
 */
package com.calrevan.client.ui.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.entity.PrediagnosisOrder;
import com.calrevan.common.utils.DateUtils;

import java.util.List;

public class MyDiagnosisRecordAdapter extends BaseAdapter {
	private List<PrediagnosisOrder> orders;
	private LayoutInflater inflater;
	/**
	 * Shared holder field, overwritten on every getView call; it only refers to the row currently
	 * being bound.
	 */
	private DiagnosisRecordHolder holder;

	public MyDiagnosisRecordAdapter(Context context, List<PrediagnosisOrder> orders) {
		this.orders = orders;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_my_diagnosis_item,
					null);
			holder = new DiagnosisRecordHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvName);
			holder.ageView = (TextView) convertView
					.findViewById(R.id.tvAge);
			holder.tagsView = (TextView) convertView
					.findViewById(R.id.tvTags);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tvTime);
			convertView.setTag(holder);
		} else {
			holder = (DiagnosisRecordHolder) convertView.getTag();
		}
		PrediagnosisOrder order = orders.get(position);
		// Both branches set the age visibility and the name color because rows are recycled: a row
		// that last showed an unnamed order would otherwise keep its age hidden.
		if (order.getName() == null) {
			// 未设置姓名时隐藏年龄并高亮提示
			holder.ageView.setVisibility(View.GONE);
			holder.nameView.setTextColor(Color.parseColor("#ff535a"));
			holder.nameView.setText("\u672a\u8bbe\u7f6e");
		} else {
			holder.ageView.setVisibility(View.VISIBLE);
			holder.nameView.setText(order.getName());
			holder.nameView.setTextColor(Color.parseColor("#c1bdb9"));
			holder.ageView.setText(order.getAgeStr());
		}
		String[] tagNames = order.getTagNames();
		StringBuffer tags = new StringBuffer();
		if (tagNames != null) {
			for (int i = 0; i < tagNames.length; i++) {
				// Each tag is followed by one space, so ["a", "b"] becomes "a b ". A null array
				// gives empty text, which also clears tags left on a recycled row.
				tags.append(tagNames[i] + " ");
			}
		}
		holder.tagsView.setText(tags.toString());
		String time = DateUtils.formatMillis(order.getCreateTime(),
				DateUtils.defaultDateFormat);
		holder.timeView.setText(time);
		return convertView;
	}

}
