/*
 * Lists cities for a picker and marks the one matching the selected city given to the constructor.
 * Each row is inflated once with a ViewHolder tag. getView sets the name and then compares ids:
 * the matching row gets the gray_07 color and a visible check icon, and every other row is reset
 * to gray_01 with the icon hidden.
 */
package com.calrevan.client.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.prediagnosis.home.city.bean.CityBean;

import java.util.List;

public class SelectCityAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<CityBean> cities;
	/**
	 * Dereferenced in every getView call, so it must be non-null for the list to draw.
	 */
	private CityBean selectedCity;

	public SelectCityAdapter(Context context, List<CityBean> citys, CityBean selectedCity) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.cities = citys;
		this.selectedCity = selectedCity;
	}
	
	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final CityBean cityBean = cities.get(position);

		ViewHolder holder = null;
		
		if(convertView == null){
			holder = new ViewHolder();
			
			convertView = inflater.inflate(R.layout.city_selecte_item_layout, parent, false);
			
			holder.name = (TextView) convertView.findViewById(R.id.city_name);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.city_select_check_icon);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(cityBean.getName());
		// Both branches set the color and the icon visibility, which keeps a recycled row from
		// carrying the check mark of a previously shown selected city.
		if(cityBean.getId() == selectedCity.getId()) {
			holder.name.setTextColor(context.getResources().getColor(R.color.common_text_color_gray_07));
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			holder.name.setTextColor(context.getResources().getColor(R.color.common_text_color_gray_01));
			holder.checkIcon.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	private static class ViewHolder {
		TextView name;
		ImageView checkIcon;
	}
}
