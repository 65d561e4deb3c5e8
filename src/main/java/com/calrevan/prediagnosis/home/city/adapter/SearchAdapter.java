/*
 * Adapts a list of CityBean search results using the same row layout as the city list. It binds
 * only the name and leaves the row's divider view as the layout inflates it.
 */
package com.calrevan.prediagnosis.home.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.city.bean.CityBean;

import java.util.List;

public class SearchAdapter
  extends BaseAdapter
{
  private List<CityBean> cities;
  private LayoutInflater inflater;
  
  public SearchAdapter(Context context, List<CityBean> cities)
  {
    this.inflater = LayoutInflater.from(context);
    this.cities = cities;
  }
  
  @Override
  public int getCount()
  {
    // The list is held by reference, so a caller's changes to it appear after
    // notifyDataSetChanged.
    return this.cities.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.cities.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // Positions double as ids.
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    SearchViewHolder searchViewHolder;
    // New rows are inflated and tagged with a holder; recycled rows reuse the holder from their
    // tag.
    if (convertView == null)
    {
      searchViewHolder = new SearchViewHolder();
      convertView = this.inflater.inflate(R.layout.city_list_item, parent, false);
      searchViewHolder.nameView = ((TextView)convertView.findViewById(R.id.text));
      convertView.setTag(searchViewHolder);
    }
    else
    {
      searchViewHolder = (SearchViewHolder)convertView.getTag();
    }
    // Removes every "市" character from the name before display.
    searchViewHolder.nameView.setText(this.cities.get(position).getName().replace("市", ""));
    return convertView;
  }
  
  public static final class SearchViewHolder
  {
    TextView nameView;
  }
}
