package com.calrevan.client.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.ui.main.model.HistoricalServiceHolder;
import com.calrevan.client.ui.me.model.PhysicalOrder;
import com.calrevan.client.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists physical-examination orders in the shared historical-services row. The icon is always a
 * local drawable, and no doctor info is shown.
 */
public class HistoricalPhysicalAdapter extends BaseAdapter {
	private List<PhysicalOrder> items;
	private Context context;
	private LayoutInflater inflater;

	
	public HistoricalPhysicalAdapter(ArrayList<PhysicalOrder> items, Context context) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		return items.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoricalServiceHolder holder;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.historical_services_item_layout, parent, false);
			holder = new HistoricalServiceHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HistoricalServiceHolder) convertView.getTag();
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_main_icon);
		}
		
		final PhysicalOrder physicalOrder = items.get(position);


        // order id is only shown in debug and test builds
        if ("release".equalsIgnoreCase("debug") || "release".equalsIgnoreCase("releaseTest")) {
            holder.tv_order_id.setVisibility(View.VISIBLE);
            holder.tv_order_id.setText(String.valueOf(physicalOrder.getId()));
        }

		holder.iv_order_type_icon.setImageResource(R.drawable.physical_service_icon_small);

		// The main icon is always the default examination drawable on the c_select background, so
		// these rows never start a remote image load.
		holder.iv_main_icon.setBackgroundColor(EkuApplication.instance.getResources().getColor(R.color.c_select));
		holder.iv_main_icon.setImageResource(R.drawable.default_examination_icon);
		holder.tv_order_type_txt.setText(R.string.physical_examination);

		holder.tv_main_text.setText(StringUtils.nullToEmpty(physicalOrder.getProductName()));
		holder.tv_hint_text.setText(StringUtils.nullToEmpty(physicalOrder.getMeetTimeStr()));
		// Clears any left, top, right or bottom drawable on the hint text, so it shows only the
		// meet-time string.
		holder.tv_hint_text.setCompoundDrawables(null, null, null, null);

		// Status 4 shows finished in gray_06. Status 5 shows refunded or closed in gray_03, and
		// the refund flag is only consulted for status 5. Other statuses show no state text.
		if (physicalOrder.getStatus() == 4) {
			holder.tv_order_state.setText(R.string.prediagnose_listview_cell_txt_finish);
			holder.tv_order_state.setTextColor(context.getResources().getColor(R.color.common_text_color_gray_06));
		} else if (physicalOrder.getStatus() == 5){
			holder.tv_order_state.setTextColor(context.getResources().getColor(R.color.common_text_color_gray_03));
			if (physicalOrder.getIsHaveRefund() == 1) {
				holder.tv_order_state.setText(R.string.order_detail_status_txt_refunded);
			} else {
				holder.tv_order_state.setText(R.string.prediagnose_listview_cell_txt_closed);
			}
		} else {
			holder.tv_order_state.setText("");
		}

		if (physicalOrder.isUnread()) {
			holder.tv_unread_point.setVisibility(View.VISIBLE);
		} else {
			holder.tv_unread_point.setVisibility(View.GONE);
		}

		return convertView;
	}

}
