/*
 * Adapts a list of CityBean for a sticky-header list and groups rows by the upper-cased first
 * letter of each city's pinyin. getHeaderId uses that letter's char value as the group id, and
 * getHeaderView shows the letter. getView compares the ids of neighbouring rows to decide whether
 * a row shows its divider. The adapter does not sort, so rows with the same letter must already be
 * next to each other to form one group.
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
import java.util.Locale;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CityListAdapter
  extends BaseAdapter
  implements StickyListHeadersAdapter
{
  private List<CityBean> cities;
  private LayoutInflater inflater;
  
  public CityListAdapter(Context context, List<CityBean> cities)
  {
    this.inflater = LayoutInflater.from(context);
    this.cities = cities;
  }
  
  @Override
  public int getCount()
  {
    return this.cities.size();
  }
  
  // Headers are grouped by the first letter of the city's pinyin
  @Override
  public final long getHeaderId(int position)
  {
    // Example: pinyin "beijing" becomes "BEIJING", and its first char 'B' gives id 66. An empty
    // pinyin makes subSequence throw, so every city needs a non-empty pinyin.
    return this.cities.get(position).getPinyin().toUpperCase(Locale.getDefault()).subSequence(0, 1).charAt(0);
  }
  
  @Override
  public final View getHeaderView(int position, View convertView, ViewGroup parent)
  {
    HeaderViewHolder headerViewHolder;
    // Views are recycled: a header is inflated and tagged with its holder only when convertView is
    // null.
    if (convertView == null)
    {
      headerViewHolder = new HeaderViewHolder();
      convertView = this.inflater.inflate(R.layout.city_header, parent, false);
      headerViewHolder.title = ((TextView)convertView.findViewById(R.id.text));
      convertView.setTag(headerViewHolder);
    }
    else
    {
      headerViewHolder = (HeaderViewHolder)convertView.getTag();
    }
    // Same letter as getHeaderId, used here as display text.
    CharSequence letter = this.cities.get(position).getPinyin().toUpperCase(Locale.getDefault()).subSequence(0, 1);
    headerViewHolder.title.setText(letter);
    return convertView;
  }
  
  @Override
  public Object getItem(int position)
  {
    return this.cities.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ItemViewHolder itemViewHolder;
    // New rows are inflated and tagged with a holder; recycled rows take the holder from their
    // tag.
    if (convertView == null)
    {
      itemViewHolder = new ItemViewHolder();
      convertView = this.inflater.inflate(R.layout.city_list_item, parent, false);
      itemViewHolder.title = ((TextView)convertView.findViewById(R.id.text));
      itemViewHolder.line = ((TextView)convertView.findViewById(R.id.tv_line));
      convertView.setTag(itemViewHolder);
    }
    else
    {
      itemViewHolder = (ItemViewHolder)convertView.getTag();
    }
    // Removes every "市" character from the name, not only a trailing one.
    itemViewHolder.title.setText(this.cities.get(position).getName().replace("市", ""));
    // The last item has no neighbour to compare with, so its divider is hidden.
    if (position < this.cities.size() - 1)
    {
      // Hide the divider on the last item of each letter group
      if (getHeaderId(position) != getHeaderId(position + 1)) {
        // Example: "Baoding" followed by "Changsha" gives ids 66 and 67, so the divider under
        // Baoding is hidden.
        itemViewHolder.line.setVisibility(View.GONE);
      } else {
        itemViewHolder.line.setVisibility(View.VISIBLE);
      }
    }
    else
    {
      itemViewHolder.line.setVisibility(View.GONE);
    }
    return convertView;
  }
  
  public static final class HeaderViewHolder
  {
    TextView title;
  }
  
  public static final class ItemViewHolder
  {
    TextView line;
    TextView title;
  }
}
