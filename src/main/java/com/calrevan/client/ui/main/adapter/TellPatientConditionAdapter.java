/*
 * Fills a grid of patient condition photos from TellPatientConditionGridStatus items. The status
 * string picks the cell type. "selected_photo" loads the local file and shows a delete button
 * tagged with the position. "add_btn" shows the add icon and hides the delete button. initView
 * attaches click listeners once per holder, and the tags written in bindView tell those listeners
 * which cell was pressed.
 */
package com.calrevan.client.ui.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calrevan.client.R;
import com.calrevan.client.adapter.EkuBaseAdapter;
import com.calrevan.client.adapter.ViewHolder;
import com.calrevan.client.entity.TellPatientConditionGridStatus;
import com.calrevan.client.holder.PhotoViewHolder;
import com.calrevan.client.ui.main.activity.TellPatientConditionActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * @ClassName: 上传患者照片
 */
public class TellPatientConditionAdapter extends EkuBaseAdapter  {

	
	TellPatientConditionActivity activity ;
	
	public TellPatientConditionAdapter(List data) {
		super(data);
	}
	
	@Override
	public ViewHolder createViewHolder() {
		return new PhotoViewHolder();
	}
	
	@Override
	public void bindView(int position, Object holder, Object data) {
		PhotoViewHolder h = (PhotoViewHolder)holder;
		TellPatientConditionGridStatus item = (TellPatientConditionGridStatus)data;
		// The old bitmap is cleared first so a recycled cell shows nothing while the new image
		// loads. An item with any other status stays blank.
		h.photo.setImageBitmap(null);
		if("selected_photo".equals(item.getStatus())){
			
			ImageLoader.getInstance().displayImage("file://" + item.getPath(), h.photo);
			// The tag joins status and position with a comma, for example "selected_photo,3".
			h.photo.setTag(item.getStatus()+","+position);
			h.deletePhoto.setVisibility(View.VISIBLE);
			h.deletePhoto.setTag(position);
			
		} else if("add_btn".equals(item.getStatus())){
			
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.btn_add_photo, h.photo);
			h.photo.setTag(item.getStatus()+","+position);
			h.deletePhoto.setVisibility(View.GONE);
		}
		
	}
	
	public void setActivity(Context context){
		// The context is cast, so passing any context other than TellPatientConditionActivity
		// throws ClassCastException.
		activity = (TellPatientConditionActivity)context;
	}
	
	
	@Override
	public void initView(View holder, Object v) {
		PhotoViewHolder h = (PhotoViewHolder)v;
		h.photo = (ImageView)holder.findViewById(R.id.iv_patient_condition_photo);
		h.photo.setOnClickListener(new PhotoClickListener(this));
		
		h.deletePhoto = (ImageView)holder.findViewById(R.id.iv_patient_condition_delete_photo);
		h.deletePhoto.setOnClickListener(new DeletePhotoClickListener(this));
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.adapter_search_hospital_grid;
	}
	
	
	
}
