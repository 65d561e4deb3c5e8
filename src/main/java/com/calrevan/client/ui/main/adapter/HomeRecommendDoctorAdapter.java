/*
 * Shows recommended doctors as list rows, one Doctor item per row. Each row gets a rounded avatar
 * loaded by Universal Image Loader, and the name, hospital and introduction text, with any null
 * field shown as an empty string. After each bind, a one-shot global layout listener on the
 * introduction view waits until the text has been laid out. It then checks the line count, asks
 * for another layout when the text spans two or more lines, and makes the view visible.
 */
package com.calrevan.client.ui.main.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.adapter.EkuBaseAdapter;
import com.calrevan.client.adapter.ViewHolder;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.util.ImageUrlBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * @ClassName: 主页推荐列表Adapter
 */
public class HomeRecommendDoctorAdapter extends EkuBaseAdapter {
	
	/**
	 * All rows share these options. The default avatar shows while loading and on failure, and
	 * resetting the view before loading keeps a recycled row from briefly showing the previous
	 * doctor's picture. Corners are rounded with a radius of 15 pixels.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.cacheInMemory(true)
	.showImageOnLoading(R.drawable.avatar_default)
	.showImageOnFail(R.drawable.avatar_default)
	.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	.bitmapConfig(Bitmap.Config.RGB_565)
	.resetViewBeforeLoading(true)
	.displayer(new RoundedBitmapDisplayer(15))
	.build();
	
	public HomeRecommendDoctorAdapter(List data) {
		super(data);
	}
	
	@Override
	public ViewHolder createViewHolder() {
		return new DoctorViewHolder();
	}
	
	@Override
	public void bindView(int position, Object holder, Object data) {
		final DoctorViewHolder h = (DoctorViewHolder)holder;
		Doctor item = (Doctor)data;
		
		//头像
		ImageLoader.getInstance().displayImage(ImageUrlBuilder.build(item.getAvatar()), h.avatar, displayOptions);

		//姓名
		h.name.setText(item.getName() == null ? "" : item.getName());
		//医院名
		h.hospital.setText(item.getHospitalName() == null ? "" : item.getHospitalName());
		//简介
		h.intro.setText(item.getDoctorIntroduction() == null ? "" : item.getDoctorIntroduction());
		// A new listener is attached on every bind. Each one removes itself after the first layout
		// pass, so listeners from earlier binds of a recycled row do not stay attached.
		MyRunnable myRunnable = new MyRunnable(h);
		h.intro.getViewTreeObserver().addOnGlobalLayoutListener(myRunnable);   
	}
	
	
	private static class DoctorViewHolder extends ViewHolder{
		
		public ImageView avatar;
		public TextView name;
		public TextView hospital;
		public TextView intro;
		
	}
	
	
	class MyRunnable implements ViewTreeObserver.OnGlobalLayoutListener{

		private DoctorViewHolder h;
		
		MyRunnable(DoctorViewHolder h){
			this.h = h;
		}
		
		public void run(){
			// getLineCount only reflects the real wrapping once the view has been measured, which
			// is why this runs from onGlobalLayout and not from bindView.
			int lineCount = h.intro.getLineCount();
			if(lineCount >= 2){
				h.intro.requestLayout();
			}
			h.intro.setVisibility(View.VISIBLE);
		}
		
		@Override
		public void onGlobalLayout() {
			// The listener is removed before run so that the requestLayout inside run triggers a
			// fresh layout pass without calling this listener again.
			h.intro.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			this.run();
		}
	};
	
	
	@Override
	public void initView(View holder, Object v) {
		DoctorViewHolder h = (DoctorViewHolder)v;
		h.avatar = (ImageView)this.findView(R.id.iv_home_recommend_doctor_head);
		h.name = (TextView)this.findView(R.id.tv_home_recommend_name);
		h.hospital = (TextView)this.findView(R.id.tv_home_recommend_hospital);
		h.intro = (TextView)this.findView(R.id.tv_home_recommend_intro);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.adapter_home_recommend_doctor;
	}
	
}
