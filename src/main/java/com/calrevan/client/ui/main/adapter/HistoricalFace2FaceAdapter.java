package com.calrevan.client.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.image.ImageUrlUtils;
import com.calrevan.client.entity.DataDict;
import com.calrevan.client.ui.face2face.model.Face2FaceHisotryOrderModel;
import com.calrevan.client.ui.main.model.HistoricalServiceHolder;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists face-to-face orders in the shared historical-services row, resolving each doctor's
 * department code through a data dictionary.
 */
public class HistoricalFace2FaceAdapter extends BaseAdapter {
	private List<Face2FaceHisotryOrderModel> items;
	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions imageOptions;

	private AppConfig2 commonsManager;
	private Map<Integer, String> departmentNames;
	
	public HistoricalFace2FaceAdapter(List<Face2FaceHisotryOrderModel> items, Context context) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.imageOptions = ImageOptionsFactory.createDefaultOptions();
		
		commonsManager = AppConfig2.getInstance();
		departmentNames = new HashMap<Integer, String>();
		this.loadDepartments();
	}
	
	/**
	 * Builds the department code to display name map once, at construction. A missing or empty
	 * "common_department" list leaves the map empty, and a dictionary value that is not an integer
	 * makes Integer.valueOf throw NumberFormatException.
	 */
	private void loadDepartments() {
		List<DataDict> data = (List<DataDict>) commonsManager.getDataDictMap().get("common_department");
		if (data != null && data.size() > 0) {
			for(int i=0; i<data.size(); ++i) {
				DataDict d = data.get(i);
				departmentNames.put(Integer.valueOf(d.getValue()), d.getDisplayName());
			}
		}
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
	public View getView(int index, View convertView, ViewGroup parent) {
		HistoricalServiceHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.historical_services_item_layout, parent, false);
			holder = new HistoricalServiceHolder(convertView);
			convertView.setTag(holder);
			
		} else {
			holder = (HistoricalServiceHolder) convertView.getTag();
			ImageLoader.getInstance().cancelDisplayTask(holder.iv_main_icon);
		}
		
		Face2FaceHisotryOrderModel model = items.get(index);
		
		// order id is only shown in debug and test builds
		if ("release".equalsIgnoreCase("debug") || "release".equalsIgnoreCase("releaseTest")) {
			holder.tv_order_id.setVisibility(View.VISIBLE);
			holder.tv_order_id.setText(String.valueOf(model.getId()));
		}

        holder.iv_order_type_icon.setImageResource(R.drawable.meet_service_icon);
        // Orders whose create-user type is 5 get the local face-to-face label. All other orders
        // get the plain face-to-face label.
        if(model.getCreateUserType() == 5){
            holder.tv_order_type_txt.setText(R.string.face_2_face_local);
        }else{
            holder.tv_order_type_txt.setText(R.string.face_to_face);
        }

        holder.tv_order_state.setText(StringUtils.nullToEmpty(model.getFaceToFaceStatusStr()));
        final int type = model.getUserClientFinishedOrderType();
        final TextView tv_order_state = holder.tv_order_state;
        // The status text comes straight from the model, and only its color depends on the
        // finished-order type: 2, 5 and 7 use gray_03, 1 uses gray_07, and anything else uses
        // gray_06.
        switch (type) {
            case 2:
                tv_order_state.setTextColor(EkuApplication.instance.getResources().getColor(R.color.common_text_color_gray_03));
                break;
            case 5:
                tv_order_state.setTextColor(EkuApplication.instance.getResources().getColor(R.color.common_text_color_gray_03));
                break;
            case 7:
                tv_order_state.setTextColor(EkuApplication.instance.getResources().getColor(R.color.common_text_color_gray_03));
                break;
            case 1:
                tv_order_state.setTextColor(EkuApplication.instance.getResources().getColor(R.color.common_text_color_gray_07));
                break;
            default:
                tv_order_state.setTextColor(EkuApplication.instance.getResources().getColor(R.color.common_text_color_gray_06));
        }
        TextView tv_unread_point = holder.tv_unread_point;
        if(model.getDoctor() != null){
            String avatar = model.getDoctor().getAvatar();
            if(!StringUtils.isEmpty(avatar)){
                // A non-empty avatar is loaded by URL through ImageUrlUtils with 80 as the size
                // argument. An empty or null avatar falls back to the default doctor head.
                ImageLoader.getInstance().displayImage(ImageUrlUtils.getImageUrl(model.getDoctor().getAvatar(), 80),
                        holder.iv_main_icon, imageOptions);
            }else{
            	holder.iv_main_icon.setImageResource(R.drawable.default_doctor_head);
            }
            holder.tv_main_text.setText(StringUtils.nullToEmpty(model.getDoctor().getName()));
            holder.tv_doctor_title.setText(StringUtils.nullToEmpty(model.getDoctor().getTitle()));
            // A department code not present in the dictionary map yields null from the lookup, and
            // that null is set as the text.
            holder.tv_doctor_department.setText(departmentNames.get(Integer.valueOf(model.getDoctor().getDepartment())));
            holder.ll_doctor_info.setVisibility(View.VISIBLE);
        } else {
            holder.iv_main_icon.setImageResource(R.drawable.default_doctor_head);
            holder.tv_main_text.setText("");
            holder.tv_doctor_title.setText("");
            holder.tv_doctor_department.setText("");
            holder.ll_doctor_info.setVisibility(View.GONE);
        }
        String hint = model.getMeetTimeStr();
        holder.tv_hint_text.setText(StringUtils.nullToEmpty(hint));

        // The unread dot stays hidden when there is no new message. It is also hidden for status 5
        // orders with a close type from 12 to 17 inclusive, even if they have a new message.
        if((model.getFaceToFaceStatus() == 5
                && model.getCloseType() >=12 && model.getCloseType() <=17)
                ||  !model.isHasNewMsg()) {
            tv_unread_point.setVisibility(View.GONE);
        } else {
        	tv_unread_point.setVisibility(View.VISIBLE);
        }

		return convertView;
	}
}
