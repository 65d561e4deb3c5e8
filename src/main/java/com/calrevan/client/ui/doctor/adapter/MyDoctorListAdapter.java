/*
 * Fills doctor rows with avatar, name, hospital, grade, department, title, years of practice, case
 * tags, a follow-state icon and up to two upcoming face-to-face schedule days. getView inflates
 * the row only for a new view and caches its child views in a holder kept as the view's tag. It
 * then resets every field from the doctor at that position, so recycled rows never keep stale
 * data. Missing strings and zero numbers become empty text. formatSchedule builds the text shown
 * for one schedule day.
 */
package com.calrevan.client.ui.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.net.ImageUrlUtils;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.ui.doctor.model.LatestFaceToFaceDayScheduleModel;
import com.calrevan.client.utils.ImageOptionsFactory;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.DoctorAttentionListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyDoctorListAdapter extends BaseAdapter implements
		DoctorAttentionListener {
	List<Doctor> doctors;
	private LayoutInflater inflater;
	Context context;
	private DisplayImageOptions imageOptions;

	/**
	 * The inflater comes from the application instance, while the passed context is kept for
	 * reading string resources in getView and formatSchedule.
	 */
	public MyDoctorListAdapter(Context context, List<Doctor> doctors) {
		this.context = context;
		inflater = LayoutInflater.from(EkuApplication.instance);
		this.doctors = doctors;
		imageOptions = ImageOptionsFactory.getDefaultOptions();
	}

	@Override
	public int getCount() {
		return doctors.size();
	}

	@Override
	public Object getItem(int position) {
		return doctors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DoctorListHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_my_doctor_item, null);
			holder = new DoctorListHolder();
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.itemLayout);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.iv_icon_avatar);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvDoctorName);
			holder.hospitalView = (TextView) convertView
					.findViewById(R.id.tvHospitalName);
			holder.gradeView = (TextView) convertView
					.findViewById(R.id.tvHospitalGrade);
			holder.departmentView = (TextView) convertView
					.findViewById(R.id.tvDepartmentName);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tvAcademicTitle);
			holder.yearView = (TextView) convertView
					.findViewById(R.id.tvExperience);
			holder.tagsView = (TextView) convertView.findViewById(R.id.tvTags);
			holder.scheduleLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_schedule);
			holder.scheduleTitleView = (TextView) convertView
					.findViewById(R.id.textView1);
			holder.scheduleContainer = (LinearLayout) convertView
					.findViewById(R.id.ll_schedule);
			holder.schedule1View = (TextView) convertView
					.findViewById(R.id.doctor_schedule_today);
			holder.schedule2View = (TextView) convertView
					.findViewById(R.id.doctor_schedule_tomorrow);
			holder.attentionIcon = (ImageView) convertView
					.findViewById(R.id.ivAttentionIcon);
			convertView.setTag(holder);
		} else {
			holder = (DoctorListHolder) convertView.getTag();
		}
		Doctor doctor = doctors.get(position);
		if (doctor.isAttention()) {
			holder.attentionIcon.setImageResource(R.drawable.my_attention);
		} else {
			holder.attentionIcon.setImageResource(R.drawable.no_attention);
		}
		// A null or empty avatar is replaced by an empty string before the thumbnail URL is built
		// with size 80, so getThumbnailUrl never receives null.
		ImageLoader.getInstance()
				.displayImage(
						ImageUrlUtils.getThumbnailUrl(StringUtils
								.isEmpty(doctor.getAvatar()) ? "" : doctor
								.getAvatar(), 80),
						holder.avatarView, imageOptions);
		holder.nameView.setText(doctor.getName() == null ? "" : doctor.getName());
		holder.hospitalView
				.setText(doctor.getHospitalName() == null ? "" : doctor
						.getHospitalName());
		holder.gradeView
				.setText(doctor.getHospitalGrade() == null ? ""
						: doctor.getHospitalGrade());
		// Zero means no department or no clinical years and gives empty text. A clinical year of
		// 5, for example, shows as 5 followed by the year-unit string.
		holder.departmentView.setText(doctor.getDepartment() == 0 ? ""
				: AppConfig2.getDepartmentName(doctor.getDepartment()));
		holder.titleView.setText(doctor.getTitle() == null ? "" : doctor
				.getTitle());
		holder.yearView
				.setText(doctor.getClinicalYear() == 0 ? "" : doctor
						.getClinicalYear() + context.getString(R.string.nian));
		ArrayList<String> casetags = doctor.getCaseTags();
		// Tags are joined with single spaces and no trailing space, so ["a", "b", "c"] becomes "a
		// b c". A null or empty list clears the view.
		if (casetags != null && casetags.size() != 0) {
			StringBuffer tag = new StringBuffer();
			for (int i = 0; i < casetags.size(); i++) {
				if (i == 0) {
					tag.append(casetags.get(i));
				} else {
					tag.append(" ").append(casetags.get(i));
				}
			}
			holder.tagsView.setText(tag);
		} else {
			holder.tagsView.setText("");
		}
		ArrayList<LatestFaceToFaceDayScheduleModel> arrayList = doctor
				.getLatestFaceToFaceDayScheduleTables();
		// A switch value of 0 hides the whole schedule area. Otherwise, a null or empty schedule
		// list shows a no-available-time prompt in the first slot. One entry fills only the first
		// slot, and two or more fill both slots with entries 0 and 1; later entries are not shown.
		if (doctor.getFaceToFacePlusSwitch() == 0) {
			holder.scheduleTitleView.setVisibility(View.GONE);
			holder.scheduleLayout.setVisibility(View.GONE);
		} else {
			if (arrayList == null || arrayList.size() == 0) {
				holder.scheduleTitleView.setVisibility(View.VISIBLE);
				holder.scheduleLayout.setVisibility(View.VISIBLE);
				holder.schedule1View.setText("暂无可预约时间，点击查看订阅");
				holder.schedule2View.setVisibility(View.GONE);
				holder.scheduleContainer.setVisibility(View.GONE);
			} else {
				if (arrayList.size() == 1) {
					holder.scheduleTitleView.setVisibility(View.VISIBLE);
					holder.scheduleLayout.setVisibility(View.VISIBLE);
					holder.scheduleContainer.setVisibility(View.VISIBLE);
					holder.schedule2View.setVisibility(View.GONE);
					holder.schedule1View.setText(formatSchedule(arrayList
							.get(0)));
				} else {
					holder.scheduleTitleView.setVisibility(View.VISIBLE);
					holder.scheduleLayout.setVisibility(View.VISIBLE);
					holder.scheduleContainer.setVisibility(View.VISIBLE);
					holder.schedule2View.setVisibility(View.VISIBLE);
					holder.schedule1View.setText(formatSchedule(arrayList
							.get(0)));
					holder.schedule2View.setText(formatSchedule(arrayList
							.get(1)));
				}
			}
		}
		// A new listener is attached on every bind, so a recycled row reports its current position
		// rather than the one it was created for.
		holder.itemLayout.setOnClickListener(new DoctorItemClickListener(this,
				position));
		return convertView;
	}

	/**
	 * Appends the week string, then the month and day as plain numbers with their unit strings,
	 * then the subscribe string. getDate is passed to the java.sql.Date constructor as epoch
	 * milliseconds and formatted in the default time zone. The formatter named yearFormat yields
	 * the month ("MM") and monthFormat yields the day ("dd"). Integer.valueOf drops leading zeros,
	 * so "03" and "07" become 3 and 7.
	 */
	private StringBuffer formatSchedule(
			LatestFaceToFaceDayScheduleModel dayScheduleTable) {
		StringBuffer sb = new StringBuffer();
		sb.append(dayScheduleTable.getWeekStr());
		Date date = new Date(dayScheduleTable.getDate());
		SimpleDateFormat yearFormat = new SimpleDateFormat("MM");
		SimpleDateFormat monthFormat = new SimpleDateFormat("dd");

		sb.append(Integer.valueOf(yearFormat.format(date))).append(
				context.getString(R.string.yue));
		sb.append(Integer.valueOf(monthFormat.format(date))).append(
				context.getString(R.string.ri));
		sb.append(context.getString(R.string.subscribe));
		return sb;
	}


}
