/*
 * Binds CityBean entries to rows of a sticky-header list, grouped by the upper-cased first letter
 * of each city's pinyin. Each row shows the city name with 市 removed. A row's bottom divider is
 * hidden at the end of each letter group and after the last row. Header ids and header text use
 * the same first letter, so each letter only forms one block when the list is ordered by pinyin.
 */
package com.calrevan.client.ui.city.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.ui.city.bean.CityBean;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class CityListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    // 布局填充器
    private LayoutInflater inflater;
    // 数据源
    private List<CityBean> cities;

    /**
     * The list is kept by reference, so later changes to it appear after notifyDataSetChanged.
     */
    public CityListAdapter(Context context, List<CityBean> cities) {
        this.inflater = LayoutInflater.from(context);
        this.cities = cities;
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
        CityItemHolder holder;
        // A recycled view already carries its holder in its tag, so findViewById runs only when a
        // row is first inflated.
        if (null == convertView) {
            holder = new CityItemHolder();
            convertView = inflater.inflate(R.layout.cit_item, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.divider = (TextView) convertView.findViewById(R.id.tv_divider);
            convertView.setTag(holder);
        } else {
            holder = (CityItemHolder) convertView.getTag();
        }

        // Every 市 is removed, e.g. 北京市 is shown as 北京.
        String cityName = cities.get(position).getName().replace("市", "");
        holder.nameText.setText(cityName);
        // 设置城市名下方的分割线可见性
        if (position < cities.size() - 1) {
            if (getHeaderId(position) != getHeaderId(position + 1)) {// 如果下一项首字母不同，则隐藏下面的分割线
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public final long getHeaderId(int position) {
        // The id is the character code of the upper-cased first letter, e.g. a pinyin starting
        // with b gives 'B', id 66. The pinyin must be non-empty, since subSequence(0, 1) throws on
        // an empty string.
        String pinyin = cities.get(position).getPinyin();
        CharSequence headerChar = pinyin.toUpperCase().subSequence(0, 1);
        return headerChar.charAt(0);
    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        CityHeaderHolder holder;
        if (null == convertView) {
            holder = new CityHeaderHolder();
            convertView = inflater.inflate(R.layout.cit_header, parent, false);
            holder.letterText = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (CityHeaderHolder) convertView.getTag();
        }

        // Uses the same first-letter rule as getHeaderId, so the header text always matches the
        // grouping.
        String pinyin = cities.get(position).getPinyin();
        CharSequence headerChar = pinyin.toUpperCase().subSequence(0, 1);
        holder.letterText.setText(headerChar);

        return convertView;
    }

}
