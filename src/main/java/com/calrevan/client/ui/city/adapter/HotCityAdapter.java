/*
 * Feeds the hot-city grid with one cell per HotCityBean, showing its displayName with every 市
 * removed; positions double as item ids.
 */
package com.calrevan.client.ui.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.ui.city.bean.HotCityBean;

import java.util.List;

/**
 * 热门城市适配器
 */
public class HotCityAdapter extends BaseAdapter {
    // 布局填充器
    private LayoutInflater inflater;
    // 数据源
    private List<HotCityBean> hotCities;

    public HotCityAdapter(Context context, List<HotCityBean> hotCities) {
        this.inflater = LayoutInflater.from(context);
        // Held by reference; CityListFragment fills the list before it creates this adapter.
        this.hotCities = hotCities;
    }

    @Override
    public int getCount() {
        return hotCities.size();
    }

    @Override
    public Object getItem(int position) {
        return hotCities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotCityHolder holder;
        // Cells are inflated once and reused through the holder stored in the view's tag.
        if (null == convertView) {
            holder = new HotCityHolder();
            convertView = inflater.inflate(R.layout.hot_city_item, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (HotCityHolder) convertView.getTag();
        }

        HotCityBean city = hotCities.get(position);
        // Only displayName is shown; value plays no part in display.
        holder.nameText.setText(city.displayName.replace("市", ""));
        return convertView;
    }

}
