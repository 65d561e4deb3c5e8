/*
 * Adapts a list of HotCityBean for a list or grid, binding each bean's displayName to one text
 * view per cell and recycling cells through a holder stored as the view's tag.
 */
package com.calrevan.prediagnosis.home.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.city.bean.HotCityBean;

import java.util.List;

public class HotCityAdapter
  extends BaseAdapter
{
  private List<HotCityBean> hotCities;
  private LayoutInflater inflater;
  
  public HotCityAdapter(Context context, List<HotCityBean> hotCities)
  {
    this.inflater = LayoutInflater.from(context);
    this.hotCities = hotCities;
  }
  
  @Override
  public int getCount()
  {
    return this.hotCities.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.hotCities.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // Ids are positions, so an item's id changes if the list is reordered.
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    HotCityViewHolder hotCityViewHolder;
    // A recycled convertView already carries its holder, so inflation and the view lookup happen
    // only for new cells.
    if (convertView == null)
    {
      hotCityViewHolder = new HotCityViewHolder();
      convertView = this.inflater.inflate(R.layout.hot_city_item, parent, false);
      hotCityViewHolder.cityName = ((TextView)convertView.findViewById(R.id.tv_hot_city));
      convertView.setTag(hotCityViewHolder);
    }
    else
    {
      hotCityViewHolder = (HotCityViewHolder)convertView.getTag();
    }
    // Every "市" character is removed from the display name; a null displayName would throw here.
    hotCityViewHolder.cityName.setText(this.hotCities.get(position).displayName.replace("市", ""));
    return convertView;
  }
  
  private static final class HotCityViewHolder
  {
    TextView cityName;
    
    private HotCityViewHolder() {}
  }
}
