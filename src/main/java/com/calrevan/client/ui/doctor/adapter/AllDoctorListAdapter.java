/*
 * Binds Doctor entries to rows of item_all_doctor_list, reusing views through DoctorViewHolder.
 * Each row shows the avatar through Universal Image Loader, text fields shown empty when null or
 * zero, space-joined case tags, and up to two upcoming face-to-face schedule days. The
 * constructor's type only matters when a doctor has the face-to-face switch on but no schedules:
 * type 1 hides the schedule block and type 2 shows a placeholder. setDoctors replaces the list
 * reference without refreshing, so callers must call notifyDataSetChanged.
 */
package com.calrevan.client.ui.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.image.ImageUrlUtils;
import com.calrevan.client.ui.doctor.model.LatestFaceToFaceDayScheduleModel;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.DoctorAdapterMarker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 所有医生列表
 */
public class AllDoctorListAdapter extends BaseAdapter implements DoctorAdapterMarker {

	private LayoutInflater inflater;
	private List<Doctor> doctors;
	private Context context;
	private int type;
	private DisplayImageOptions imageOptions;

	public AllDoctorListAdapter(Context context, List<Doctor> doctors, int type) {
		// The inflater comes from the application context, while strings are read through the
		// context passed in.
		this.inflater = LayoutInflater.from(EkuApplication.appContext);// 初始化layoutInflater
		this.context = context;// 初始化context
		this.doctors = doctors;
		this.imageOptions = ImageOptionsFactory.getDefaultOptions();
		this.type = type;
	}

	/**
	 * Only swaps the reference; the list view redraws after notifyDataSetChanged.
	 */
	public final void setDoctors(List<Doctor> doctors) {
		this.doctors = doctors;
	}

	@Override
	public int getCount() {
		return this.doctors.size();
	}

	@Override
	public Object getItem(int position) {
		return this.doctors.get(position);
	}

	@Override
	public long getItemId(int index) {
		// The row position serves as the item id.
		return index;
	}

	@Override
	public View getView(int position, View conventView, ViewGroup parent) {
		DoctorViewHolder holder;
		// A recycled row already carries its holder as the tag, so views are looked up only when a
		// row is first inflated.
		if (conventView == null) {
			conventView = this.inflater.inflate(R.layout.item_all_doctor_list, null);
			holder = new DoctorViewHolder(conventView);
			conventView.setTag(holder);
		} else {
			holder = (DoctorViewHolder) conventView.getTag();
		}
		Doctor doctor = this.doctors.get(position);

		// 加载头像
		String u = StringUtils.isEmpty(doctor.getAvatar()) ? "" : doctor.getAvatar();
		// A missing avatar becomes an empty path; ImageUrlUtils is asked for the URL at size 80.
		ImageLoader.getInstance().displayImage(ImageUrlUtils.getImageUrl(u, 80), holder.avatarImage, this.imageOptions);
		// 医生姓名
		holder.nameText.setText(doctor.getName() == null ? "" : doctor.getName());
		// 医生医院
		holder.hospitalText.setText(doctor.getHospitalName() == null ? "" : doctor.getHospitalName());
		// 医院等级
		holder.hospitalGradeText.setText(doctor.getHospitalGrade() == null ? "" : doctor.getHospitalGrade());// 医院等级
		// 科室
		holder.departmentText.setText(doctor.getDepartment() == 0 ? "" : (AppConfig2.getDepartmentName(doctor.getDepartment())));
		// 职称
		holder.titleText.setText(doctor.getTitle() == null ? "" : doctor.getTitle());
		// 医生出诊年数
		holder.yearText.setText(doctor.getClinicalYear() == 0 ? "" : (doctor.getClinicalYear() + this.context.getString(R.string.year)));
		// 标签
		ArrayList<String> caseTags = doctor.getCaseTags();
		// A null or empty tag list clears the text, which a recycled row would otherwise keep.
		if (caseTags == null || caseTags.size() == 0) {
			holder.tagsText.setText("");
		} else {
			StringBuffer sb = new StringBuffer();
			// Tags are joined by single spaces, for example ["a", "b", "c"] becomes "a b c".
			for (int i = 0; i < caseTags.size(); i++) {
				if (i == 0) {
					sb.append(caseTags.get(i));
				} else {
					sb.append(" ").append(caseTags.get(i));
				}
			}
			holder.tagsText.setText(sb);
		}
		// 专家号出诊
		ArrayList<LatestFaceToFaceDayScheduleModel> latestFaceToFaceDayScheduleTables = doctor
				.getLatestFaceToFaceDayScheduleTables();
		// A switch value of 0 hides the schedule block whatever schedules the doctor has.
		if (doctor.getFaceToFacePlusSwitch() == 0) {
			holder.scheduleHeaderLayout.setVisibility(View.GONE);// 档期头布局
			holder.scheduleLayout.setVisibility(View.GONE);
		} else {
			if (latestFaceToFaceDayScheduleTables == null || latestFaceToFaceDayScheduleTables.size() == 0) {
				// Types other than 1 and 2 leave the schedule views as the recycled row last set
				// them.
				if (type == 1) {
					holder.scheduleHeaderLayout.setVisibility(View.GONE);// 档期头布局
					holder.scheduleLayout.setVisibility(View.GONE);
				} else if (type == 2) {
					// The placeholder row hides the second line and the divider, leaving only the
					// "no bookable time" text.
					holder.scheduleHeaderLayout.setVisibility(View.VISIBLE);// 档期头布局
					holder.scheduleLayout.setVisibility(View.VISIBLE);
					holder.schedule1Text.setText("暂无可预约时间，点击查看订阅");
					holder.schedule2Text.setVisibility(View.GONE);
					holder.scheduleDivider.setVisibility(View.GONE);
				}
			} else if (latestFaceToFaceDayScheduleTables.size() == 1) {
				// One schedule: the divider shows, and the second line is hidden so a recycled
				// row's old text does not remain.
				holder.scheduleHeaderLayout.setVisibility(View.VISIBLE);// 档期头布局
				holder.scheduleLayout.setVisibility(View.VISIBLE);
				holder.scheduleDivider.setVisibility(View.VISIBLE);
				holder.schedule2Text.setVisibility(View.GONE);
				holder.schedule1Text.setText(formatSchedule(latestFaceToFaceDayScheduleTables.get(0)));
			} else {
				// Two or more schedules: only the first two are shown.
				holder.scheduleHeaderLayout.setVisibility(View.VISIBLE);// 档期头布局
				holder.scheduleLayout.setVisibility(View.VISIBLE);
				holder.scheduleDivider.setVisibility(View.VISIBLE);
				holder.schedule2Text.setVisibility(View.VISIBLE);
				holder.schedule1Text.setText(formatSchedule(latestFaceToFaceDayScheduleTables.get(0)));
				holder.schedule2Text.setText(formatSchedule(latestFaceToFaceDayScheduleTables.get(1)));
			}
		}
		return conventView;
	}

	/**
	 * 格式档期字符串
	 */
	private StringBuffer formatSchedule(LatestFaceToFaceDayScheduleModel schedule) {
		// Builds week text, then the date as "MM月dd日", then the subscribe suffix string; for a
		// schedule whose week text is "周三" and whose date falls on 5 March, the result starts
		// "周三03月05日". getDate is treated as epoch milliseconds and formatted in the default time
		// zone, with a new formatter on each call.
		StringBuffer sb = new StringBuffer();
		sb.append(schedule.getWeekStr());
		java.sql.Date date = new java.sql.Date(schedule.getDate());
		SimpleDateFormat dateFormat = (SimpleDateFormat) DateFormat.getDateInstance();
		dateFormat.applyPattern("MM月dd日");
		sb.append(dateFormat.format(date));
		sb.append(this.context.getString(R.string.face_to_face_schedule_subscribe_doctor_schedule));
		return sb;
	}

}
