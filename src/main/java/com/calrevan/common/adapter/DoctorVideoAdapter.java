/*
 * Fills one row of a doctor video list per VideoModel, using the row recycling of EkuBaseAdapter.
 * The base class inflates doctor_video_item for a new row and calls initHolder once, which looks
 * up each child view into a DoctorVideoViewHolder. bindItem then runs on every display, new or
 * recycled. It writes the video's status, tags, duration, names, counts, doctor avatar and cover
 * picture into those views. Because rows are reused, the visibility checks and the avatar code set
 * a state in both branches, so nothing from the previous item stays shown.
 */
package com.calrevan.common.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevan.common.R;
import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.VideoModel;
import com.calrevan.common.utils.ImageOptionsFactory;
import com.calrevan.common.utils.ImageUrlUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DoctorVideoAdapter extends EkuBaseAdapter {
	
	/**
	 * Display options for the cover picture, with the same default banner drawable in all three
	 * drawable slots; built once per adapter and reused for every row.
	 */
	private DisplayImageOptions imageOptions = ImageOptionsFactory.createOptions(R.drawable.default_banner_pic,
		R.drawable.default_banner_pic, R.drawable.default_banner_pic, 4);
	
	
	@Override
	public final void initHolder(View convertView, Object viewHolder) {
		// The base class is used raw, so the holder and the data arrive as Object and are cast;
		// the views are looked up once per freshly inflated row.
		DoctorVideoViewHolder holder = (DoctorVideoViewHolder) viewHolder;
		holder.liveStatusText = (TextView) findView(R.id.tv_live_video_status);
		holder.liveStatusLayout = (LinearLayout) findView(R.id.ll_live_video_status);
		holder.picView = (ImageView) findView(R.id.iv_picPath);
		holder.resolutionText = (TextView) findView(R.id.tv_video_resolution);
		holder.durationText = (TextView) findView(R.id.tv_video_duration);
		holder.channelText = (TextView) findView(R.id.tv_video_channel);
		holder.portraitView = (ImageView) findView(R.id.iv_doctor_video_portrait);
		holder.videoNameText = (TextView) findView(R.id.tv_video_name);
		holder.doctorNameText = (TextView) findView(R.id.tv_doctor_name);
		holder.departmentsText = (TextView) findView(R.id.tv_doctor_departments);
		holder.titleText = (TextView) findView(R.id.tv_doctor_title);
		holder.hospitalNameText = (TextView) findView(R.id.tv_hostpital_name);
		holder.playCountText = (TextView) findView(R.id.tv_play_count);
		holder.likeCountText = (TextView) findView(R.id.tv_like_count);
	}

	@Override
	public final void bindItem(final int position, Object viewHolder, Object data) {
		DoctorVideoViewHolder holder = (DoctorVideoViewHolder) viewHolder;
		VideoModel item = (VideoModel) data;
		// Precondition: every VideoModel must carry a non-null Doctor, since department, title,
		// avatar and gender are read from it without a check.
		Doctor doctor = item.getDoctor();
		// Only status tag 1 shows the live status strip, labelled by the first case of the switch;
		// any other tag hides the strip with GONE so it takes no space.
		if(item.getStatusTag() == 1){
			holder.liveStatusLayout.setVisibility(View.VISIBLE);
			String liveVideoStatusStr = "";
			switch (item.getStatusTag()) {
				case 1:
					liveVideoStatusStr = "正在解答";
					break;
				case 2:
					liveVideoStatusStr = "未在解答";
					break;
				default:
					break;
			}
			holder.liveStatusText.setText(liveVideoStatusStr);
		}else{
			holder.liveStatusLayout.setVisibility(View.GONE);
		}
		
		holder.resolutionText.setText(item.getPackTagStr());
		// An empty or null pack tag makes the resolution label INVISIBLE rather than GONE, so it
		// still keeps its place in the layout.
		if(!TextUtils.isEmpty(item.getPackTagStr())){
			holder.resolutionText.setVisibility(View.VISIBLE);
			holder.resolutionText.setText(item.getPackTagStr());
		}else{
			holder.resolutionText.setVisibility(View.INVISIBLE);
		}
		holder.durationText.setText(item.getDurationStr());
		
		// Unlike the resolution label, the channel label is removed with GONE when its text is
		// empty.
		if(!TextUtils.isEmpty(item.getChannelTagStr())){
			holder.channelText.setVisibility(View.VISIBLE);
			holder.channelText.setText(item.getChannelTagStr());
		}else{
			holder.channelText.setVisibility(View.GONE);
		}
		
		holder.videoNameText.setText(item.getName());
		
		holder.doctorNameText.setText(item.getDoctorName());
		holder.departmentsText.setText(doctor.getDoctorHospitalDepartmentName());
		holder.titleText.setText(doctor.getTitle());
		
		holder.hospitalNameText.setText(item.getHospitalName());
		
		// A null count gives an empty label; otherwise a fixed suffix is appended, so "12" shows
		// as "12 次播放", and an empty string shows only the suffix.
		holder.playCountText.setText(item.getPlayCountStr() == null ? "" : item.getPlayCountStr()+" 次播放");
		holder.likeCountText.setText(item.getLikeCountStr() == null ? "" : item.getLikeCountStr()+" 人赞");
		
		if (!TextUtils.isEmpty(doctor.getAvatar())) {
			ImageLoader.getInstance().displayImage(ImageUrlUtils.getSizedUrl(doctor.getAvatar(),80), holder.portraitView);
		} else {
			// Without an avatar, any pending load on this recycled view is cancelled first, so a
			// download for the previous row cannot land here; the image is then cleared before the
			// placeholder is set.
			ImageLoader.getInstance().cancelDisplayTask(holder.portraitView);
			holder.portraitView.setImageDrawable(null);
			// Gender 1 picks the male placeholder, and every other value, 0 included, picks the
			// female one; the placeholder goes in as background, not as image.
			if (doctor.getGender() == 1) {
				holder.portraitView.setBackgroundResource(R.drawable.face_doc_men_icon_90);
			} else {
				holder.portraitView.setBackgroundResource(R.drawable.face_doc_women_icon_90);
			}
		}
		
		// The cover always loads, from the original-size URL of picPath, with the banner options
		// above.
		ImageLoader.getInstance().displayImage(ImageUrlUtils.getOriginalUrl(item.getPicPath()), holder.picView, imageOptions);
	}

	/**
	 * The base getView calls this on every call, but keeps the result only when it inflates a new
	 * row.
	 */
	@Override
	public final ViewHolder createHolder() {
		return new DoctorVideoViewHolder();
	}

	@Override
	public final int getLayoutId() {
		return R.layout.doctor_video_item;
	}

	/**
	 * The list goes to the base class, which holds this same list for getCount and getItem.
	 */
	public DoctorVideoAdapter(ArrayList<VideoModel> list) {
		super(list);
	}

}
