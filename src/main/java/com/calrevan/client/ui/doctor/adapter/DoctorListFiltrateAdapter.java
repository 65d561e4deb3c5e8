/*
 * Shows the option strings of a doctor-list filter on item_doctor_list_filtrate rows through the
 * EkuBaseAdapter template: createHolder makes a FiltrateHolder, initHolder binds its views, and
 * bindItem fills them for each position. filterType "department" or "city" decides which selected
 * value marks a row with silver text and a check icon; for any other type, the text colour and
 * icon are not set. The selection comes from setSelectedCity and setSelectedDepartment.
 */
package com.calrevan.client.ui.doctor.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.adapter.EkuBaseAdapter;
import com.calrevan.client.adapter.ViewHolderBase;
import com.calrevan.client.ui.doctor.model.FiltrateHolder;

import java.util.List;

/**
 * 列表筛选
 */
public class DoctorListFiltrateAdapter extends EkuBaseAdapter {

	/**
	 * Compared with equals against each option in bindItem, so setting either value to null makes
	 * binding throw.
	 */
	private String selectedCity = "";
	private String selectedDepartment = "";
	private String filterType;

	public DoctorListFiltrateAdapter(List<?> _data, String type) {
		super(_data);
		this.filterType = type;
	}

	@Override
	public final void bindItem(int position, Object holder, Object item) {
		FiltrateHolder _holder = (FiltrateHolder) holder;
		// Every data item must be a String, or this cast fails.
		String value = (String) item;
		// 设置分割线
		if (position == 0) {
			// The first row has no divider above it; every other row shows one.
			_holder.divider.setVisibility(View.GONE);
		} else {
			_holder.divider.setVisibility(View.VISIBLE);
		}
		// 设置选项名称
		_holder.nameText.setText(value);
		// 科室选择
		if ("department".equals(this.filterType)) {
			// Both branches set colour and icon, so a recycled row never keeps the previous row's
			// marking.
			if (this.selectedDepartment.equals(value)) {
				_holder.nameText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.primary_text_color_siliver));// 改变选择项文字颜色
				_holder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				_holder.nameText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.primary_text_color));
				_holder.checkIcon.setVisibility(View.GONE);
			}
		} else if ("city".equals(this.filterType)) { // 城市选择
			if (this.selectedCity.equals(value)) {
				_holder.nameText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.primary_text_color_siliver));// 改变选择项文字颜色
				_holder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				_holder.nameText.setTextColor(EkuApplication.appContext.getResources().getColor(R.color.primary_text_color));
				_holder.checkIcon.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public final void initHolder(View view, Object holder) {
		FiltrateHolder _holder = (FiltrateHolder) holder;
		_holder.checkIcon = (ImageView) findView(R.id.checkIcon);
		_holder.nameText = (TextView) findView(R.id.nameText);
		_holder.divider = (TextView) findView(R.id.divider);
	}

	@Override
	public final ViewHolderBase createHolder() {
		return new FiltrateHolder();
	}

	@Override
	public final int getItemLayoutId() {
		return R.layout.item_doctor_list_filtrate;
	}

	/**
	 * The setters do not redraw; call notifyDataSetChanged afterwards.
	 */
	public final void setSelectedCity(String city) {
		this.selectedCity = city;
	}

	public final void setSelectedDepartment(String de) {
		this.selectedDepartment = de;
	}
}
