package com.calrevan.client.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.ui.main.model.HistoricalServiceHolder;
import com.calrevan.client.utils.DateUtils;
import com.calrevan.client.utils.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Lists customer-service orders in the shared historical-services row layout, with a
 * HistoricalServiceHolder kept in each row's tag for reuse.
 */
public class HistoricalCustomerServiceAdapter extends BaseAdapter {
	private List<DiagnoseInfo> items;
	private Context context;
	private LayoutInflater inflater;

	
	public HistoricalCustomerServiceAdapter(List<DiagnoseInfo> items, Context context) {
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
		// The row is inflated against the parent without attaching it, so it gets the list's
		// layout params; the holder is stored in the tag so recycled rows skip the view lookups.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.historical_services_item_layout, parent, false);
			holder = new HistoricalServiceHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HistoricalServiceHolder) convertView.getTag();
			// A recycled row may still have an image load pending for its earlier item; cancelling
			// it stops that image from later landing on this row.
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_main_icon);
		}
		
		if (position == 0 ) {		
			holder.tv_header_divider.setVisibility(View.VISIBLE);
		} else {
			holder.tv_header_divider.setVisibility(View.GONE);
		}

		final DiagnoseInfo diagnoseInfo = items.get(position);

        // order id is only shown in debug and test builds
        if ("release".equalsIgnoreCase("debug") || "release".equalsIgnoreCase("releaseTest")) {
            holder.tv_order_id.setVisibility(View.VISIBLE);
            holder.tv_order_id.setText(String.valueOf(diagnoseInfo.getId()));
        }

		holder.iv_order_type_icon.setImageResource(R.drawable.multi_purpose_icon);
		holder.tv_order_type_txt.setText(R.string.use_services_orders_customer_service_txt);

		final TextView tv_order_state = holder.tv_order_state;
		// A refund takes precedence over the diagnosis status. Otherwise status 3 shows finished,
		// status 4 shows closed, and any other status shows empty text.
		if (diagnoseInfo.getIsHaveRefund() == 1) {
			tv_order_state.setText(R.string.order_detail_status_txt_refunded);
			tv_order_state.setTextColor(context.getResources().getColor(R.color.common_text_color_gray_03)); 
		} else {
			if (diagnoseInfo.getPrediagnosisStatus() == 3) {
				tv_order_state.setText(R.string.prediagnose_listview_cell_txt_finish);
				tv_order_state.setTextColor(context.getResources().getColor(R.color.common_text_color_gray_03)); 
			} else if (diagnoseInfo.getPrediagnosisStatus() == 4) {
				tv_order_state.setText(R.string.diagnose_status_closed);
				tv_order_state.setTextColor(context.getResources().getColor(R.color.common_text_color_gray_07)); 
			} else {
				tv_order_state.setText("");
			}
		}

		holder.iv_main_icon.setImageResource(R.drawable.default_customer_service_head);
		holder.iv_main_icon.setBackgroundColor(EkuApplication.instance.getResources().getColor(R.color.c_select));

		if (diagnoseInfo.getDoctor() != null) {
			holder.tv_main_text.setText(StringUtils.nullToEmpty(diagnoseInfo.getDoctor().getName()));
			holder.tv_doctor_title.setText(StringUtils.nullToEmpty(diagnoseInfo.getDoctor().getTitle()));
			holder.tv_doctor_department.setText(StringUtils.nullToEmpty(diagnoseInfo.getDoctor().getDepartmentName()));

		} else {
			holder.tv_main_text.setText("");
			holder.tv_doctor_title.setText("");
			holder.tv_doctor_department.setText("");
		}

		// The time shown is the order end time, formatted with DateUtils.formatTime.
		holder.tv_last_msg_time.setText(DateUtils.formatTime(diagnoseInfo.getOrderEndTime()));

		if (diagnoseInfo.getUnReadMsgCount() > 0) {
			holder.tv_unread_point.setVisibility(View.VISIBLE);
		} else {
			holder.tv_unread_point.setVisibility(View.GONE);
		}

        // Symptoms are joined with no separator, so ["a", "b"] shows "ab". When the list is null,
        // the hint text is cleared.
        if(diagnoseInfo.getSymptoms() != null){
            List<String> list = diagnoseInfo.getSymptoms();
            StringBuffer symptoms = new StringBuffer();
            for (String symptom : list) {
                symptoms.append(symptom);
            }
            holder.tv_hint_text.setText(symptoms);
        } else {
            holder.tv_hint_text.setText("");
        }
		return convertView;
	}

}
