/*
 * Binds a list of DiagnoseInfo records to list-view rows, one row per record in list order.
 * getView inflates the row layout only when no recycled view is given, and keeps its subviews in a
 * HistoricalServiceHolder stored as the view's tag. On every bind it overwrites the row from the
 * record at that position: order type, order state, doctor, unread marker, end time, patient
 * summary and symptoms. The constructor stores the list reference itself, so getCount and getItem
 * read whatever the list holds at call time.
 */
package com.calrevan.client.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.image.ImageUrlUtils;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.ui.main.model.HistoricalServiceHolder;
import com.calrevan.client.utils.DateUtils;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HistoricalPrediagnosisAdapter extends BaseAdapter {
	private List<DiagnoseInfo> items;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Built once in the constructor and reused for every avatar load.
	 */
	private DisplayImageOptions imageOptions;

	public HistoricalPrediagnosisAdapter(List<DiagnoseInfo> items, Context context) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		imageOptions = ImageOptionsFactory.createDefaultOptions();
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
		// The id is the position itself, so ids follow positions rather than records.
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HistoricalServiceHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.historical_services_item_layout, parent, false);
			holder = new HistoricalServiceHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HistoricalServiceHolder) convertView.getTag();
			// A recycled row may still have an avatar download pending for the record it showed
			// before; cancelling it stops that image from landing on this row after the new record
			// is bound.
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_main_icon);
		}

		final DiagnoseInfo diagnoseInfo = items.get(position);

        // order id is only shown in debug and test builds
        if ("release".equalsIgnoreCase("debug") || "release".equalsIgnoreCase("releaseTest")) {
            holder.tv_order_id.setVisibility(View.VISIBLE);
            holder.tv_order_id.setText(String.valueOf(diagnoseInfo.getId()));
        }

		// Appoint types 1 and 2 share the pre-diagnosis icon and label, while type 0 gets the
		// appointment icon and label.
		if (diagnoseInfo.getAppointType() == 2 || diagnoseInfo.getAppointType() == 1) {
			holder.iv_order_type_icon.setImageResource(R.drawable.prediagnoses_icon);
			holder.tv_order_type_txt.setText(R.string.album_reserve_ku);
		} else if (diagnoseInfo.getAppointType() == 0) {
			holder.iv_order_type_icon.setImageResource(R.drawable.appointment_icon);
			holder.tv_order_type_txt.setText(R.string.preclinical_reservation);
		}

		TextView tv_order_state = holder.tv_order_state;
		// A refund takes precedence over every status: with isHaveRefund 1 the row reads refunded,
		// whatever the prediagnosis or pay status is. Otherwise status 5 is split by pay status,
		// statuses 3 and 4 have their own labels, and any other status clears the text. Example:
		// no refund, status 5 and a timed-out payment give the order-failed text in gray_03.
		if (diagnoseInfo.getIsHaveRefund() == 1) {
			tv_order_state.setText(R.string.order_detail_status_txt_refunded);
			tv_order_state.setTextColor(context.getResources().getColor(R.color.common_text_color_gray_03));
		} else {
			if (diagnoseInfo.getPrediagnosisStatus() == 5) {
				if (diagnoseInfo.getPayStatus() == DiagnoseInfo.PAY_STATUS_REFUSE) {
					tv_order_state.setText(R.string.prediagnose_listview_cell_txt_closed);
					tv_order_state.setTextColor(context.getResources().getColor(R.color.common_text_color_gray_06));
				} else if (diagnoseInfo.getPayStatus() == DiagnoseInfo.PAY_STSTUS_TIMEOUT){  
					tv_order_state.setText(R.string.order_detail_status_txt_order_fail);
					tv_order_state.setTextColor(context.getResources().getColor(R.color.common_text_color_gray_03));
				} else {
					tv_order_state.setText(R.string.prediagnose_listview_cell_txt_ended);
					tv_order_state.setTextColor(context.getResources().getColor(R.color.common_text_color_gray_06)); 
				}
			} else if (diagnoseInfo.getPrediagnosisStatus() == 3) {
				tv_order_state.setText(R.string.prediagnose_listview_cell_txt_finish);
				tv_order_state.setTextColor(context.getResources().getColor(R.color.common_text_color_gray_03));
			} else if (diagnoseInfo.getPrediagnosisStatus() == 4) {
				tv_order_state.setText(R.string.diagnose_status_closed);
				tv_order_state.setTextColor(context.getResources().getColor(R.color.common_text_color_gray_07));
			} else {
				tv_order_state.setText("");
			}
		}

		// Both branches set the icon, the name and the visibility of the doctor block, so a
		// recycled row never keeps the doctor of another record.
		if (diagnoseInfo.getDoctor() != null) {

			String avatar_id = diagnoseInfo.getDoctor().getAvatar();
			// An empty avatar id skips the network load and shows the bundled default head
			// instead.
			if (!StringUtils.isEmpty(avatar_id)) {
				ImageLoader.getInstance().displayImage(ImageUrlUtils.getImageUrl(diagnoseInfo.getDoctor().getAvatar(), 80), holder.iv_main_icon, imageOptions);
			} else {
				holder.iv_main_icon.setImageResource(R.drawable.default_doctor_head);
			}

			holder.tv_main_text.setText(StringUtils.nullToEmpty(diagnoseInfo.getDoctor().getName()));
			holder.tv_doctor_title.setText(StringUtils.nullToEmpty(diagnoseInfo.getDoctor().getTitle()));
			holder.tv_doctor_department.setText(StringUtils.nullToEmpty(diagnoseInfo.getDoctor().getDepartmentName()));
			holder.ll_doctor_info.setVisibility(View.VISIBLE);
		} else {
			holder.iv_main_icon.setImageResource(R.drawable.default_doctor_head);
			holder.tv_main_text.setText("");
			holder.ll_doctor_info.setVisibility(View.GONE);
		}

		// The unread marker shows for any positive count and is hidden for zero or below.
		if (diagnoseInfo.getUnReadMsgCount() > 0) {
			holder.tv_unread_point.setVisibility(View.VISIBLE);
		} else {
			holder.tv_unread_point.setVisibility(View.GONE);
		}

		holder.tv_last_msg_time.setText(DateUtils.formatDate(diagnoseInfo.getOrderEndTime()));
		
        if(diagnoseInfo.getPrediagnosisUser() != null){
		    String name = StringUtils.nullToEmpty(diagnoseInfo.getPrediagnosisUser().getName());
		    // Gender 1 gives the first label, and every other value, including 0, gives the
		    // second. The three parts are joined with single spaces, and a null name or age
		    // becomes an empty part.
		    String gender = diagnoseInfo.getPrediagnosisUser().getGender() == 1 ? "男":"女";
		    String age = StringUtils.nullToEmpty(diagnoseInfo.getPrediagnosisUser().getAgeStr());
		    String diagnoseObject = name + " " + gender + " " + age;
		    holder.tv_diagnose_object.setText(diagnoseObject);
        } else {
            holder.tv_diagnose_object.setText("");
        }

        if(diagnoseInfo.getSymptoms() != null) {
            List<String> list = diagnoseInfo.getSymptoms();
            // Symptoms are appended with no separator, so a list of "a" and "b" shows as "ab", and
            // an empty list shows empty text.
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
