/*
 * Shows one appointment's details as a three-step track (confirmed, started, signed in), a doctor
 * card, the booking data and a rating area. onCreate registers a local broadcast receiver, builds
 * the avatar image options and loads the department color map. It then binds every view, reads the
 * Doctor and ReservationPlus extras, and only after that calls updateViews, which needs all of
 * them. updateViews derives each color, icon and visibility from the reservation's sign status.
 * onClick opens the diagnosis, reject, evaluate and notice screens, passing the same extras
 * onward, and onDestroy unregisters the receiver that onCreate registered.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.commons.CommonUtils;
import com.calrevan.client.coreflow.referralfeedback.ReservationPlus;
import com.calrevan.common.bean.Doctor;
import com.calrevan.client.util.ImageUrlBuilder;
import com.calrevan.client.ui.diagnose.activity.EvaluateActivity;
import com.calrevan.webkit.third.WebViewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Map;

/**
 * 预约信息详情页
 */
public class AppointmentDetailActivity extends EkuActivity implements
		View.OnClickListener {
	/**
	 * Read from the "eku_client_appointment" extra. Its sign status drives every step color and
	 * the rating area, and it is passed unchanged to the reject and evaluate screens.
	 */
	ReservationPlus reservation;
	private Doctor doctor;
	private DisplayImageOptions imageOptions;
	/**
	 * Maps a department id, as a string, to a color value without a leading '#', loaded from
	 * CommonUtils.getDepartmentColors. When the map is null or has no key for the department, the
	 * tag keeps its layout background.
	 */
	private Map<String, String> departmentNames;
	private RelativeLayout backLayout;
	private TextView backText;
	private TextView titleText;
	private RelativeLayout noticeLayout;
	private TextView noticeTitleText;
	private TextView confirmTimeText;
	private ImageView confirmIcon;
	private TextView confirmLabel;
	private TextView beginTimeText;
	private TextView signTimeText;
	private TextView beginLabel;
	private TextView signLabel;
	private ImageView beginIcon;
	private ImageView signIcon;
	private TextView beginLine1;
	private TextView beginLine2;
	private TextView beginLine3;
	private TextView signLine1;
	private TextView signLine2;
	private TextView signLine3;
	private ImageView avatarImage;
	private TextView doctorNameText;
	private TextView doctorTitleText;
	private TextView hospitalNameText;
	private TextView departmentText;
	private TextView userNameText;
	private TextView mobileText;
	private TextView reservationTimeText;
	private TextView placeText;
	private TextView memoText;
	private TextView evaluateButton;
	private TextView rejectButton;
	private RelativeLayout diagnosisLayout;
	private TextView ratingStatusText;
	private RelativeLayout ratingLayout;
	private ImageView starImage;
	private LinearLayout ratingContainer;
	/**
	 * Registered with the application-wide LocalBroadcastManager in onCreate and unregistered in
	 * onDestroy. Both calls go through the application context, so they reach the same manager
	 * instance.
	 */
	private AppointmentReceiver statusReceiver;

	/**
	 * 创建圆角背景
	 * 
	 * @param color 不带#的颜色值
	 */
	private static Drawable createRoundedBackground(String color) {
		// The eight values are x/y radius pairs for the four corners, so each corner gets a
		// 10-pixel radius, and the null inset and inner radii give a solid filled shape. Example:
		// "3CB371" becomes "#3CB371" for Color.parseColor, which throws IllegalArgumentException
		// on a string that is not a valid color.
		float outerR[] = new float[] { 10, 10, 10, 10, 10, 10, 10, 10 };
		RoundRectShape rr = new RoundRectShape(outerR, null, null);
		ShapeDrawable mShapeDrawable = new ShapeDrawable(rr);
		mShapeDrawable.getPaint().setStyle(Paint.Style.FILL);
		mShapeDrawable.getPaint().setColor(Color.parseColor("#" + color));// 设置颜色
		return mShapeDrawable;
	}

	/**
	 * 更新控件
	 */
	final void updateViews() {
		// By sign status: the confirm step is always green. Status 0 leaves the begin and sign
		// steps gray, status 1 or 2 makes both green, and any other non-zero value makes begin
		// green but sign gray. Only statuses 1 and 2 touch the rating area, so for other values it
		// keeps its layout defaults.
		backText.setText("返回");
		titleText.setText("预约详情");
		noticeTitleText.setText("预约门诊须知");
		// 设置动态数据
		confirmTimeText.setText(reservation.getConfirmTimeClient());
		confirmLabel.setTextColor(getResources().getColor(R.color.green));
		confirmIcon.setImageResource(R.drawable.appointment_status_green);

		// Any non-zero status counts as started, so the begin step turns green even for values
		// other than 1 and 2.
		if (reservation.getUserSignStatusClient() != 0) {
			beginTimeText.setText(reservation.getBeginTimeClient());
			beginTimeText.setTextColor(getResources().getColor(R.color.green));
			beginLabel.setTextColor(getResources().getColor(R.color.green));
			beginIcon
					.setImageResource(R.drawable.appointment_status_green);
			beginLine1.setBackgroundColor(getResources().getColor(R.color.green));
			beginLine2.setBackgroundColor(getResources().getColor(R.color.green));
			beginLine3.setBackgroundColor(getResources().getColor(R.color.green));
		} else {
			beginTimeText.setText("");
			beginLabel
					.setTextColor(getResources().getColor(R.color.gray_97));
			beginTimeText.setText(reservation.getBeginTimeClient());
			beginIcon
					.setImageResource(R.drawable.appointment_status_gray);
			beginTimeText.setTextColor(getResources().getColor(R.color.gray_97));
			beginLine1.setBackgroundColor(getResources().getColor(R.color.gray_97));
			beginLine2.setBackgroundColor(getResources().getColor(R.color.gray_97));
			beginLine3.setBackgroundColor(getResources().getColor(R.color.gray_97));
		}

		// Sign-in is shown as done only for statuses 1 and 2. The gray branch still fills in the
		// time text, just rendered in gray.
		if (reservation.getUserSignStatusClient() == 1
				|| reservation.getUserSignStatusClient() == 2) {
			signTimeText.setText(reservation.getUserSignTimeClient());
			signLabel.setTextColor(getResources().getColor(R.color.green));
			signTimeText.setTextColor(getResources().getColor(R.color.green));
			signIcon.setImageResource(R.drawable.appointment_status_green);
			signLine1.setBackgroundColor(getResources().getColor(R.color.green));
			signLine2.setBackgroundColor(getResources().getColor(R.color.green));
			signLine3.setBackgroundColor(getResources().getColor(R.color.green));
		} else {
			signTimeText.setText("");
			signLabel.setTextColor(getResources().getColor(R.color.gray_97));
			signTimeText.setText(reservation.getUserSignTimeClient());
			signIcon.setImageResource(R.drawable.appointment_status_gray);
			signTimeText.setTextColor(getResources().getColor(R.color.gray_97));
			signLine1.setBackgroundColor(getResources().getColor(R.color.gray_97));
			signLine2.setBackgroundColor(getResources().getColor(R.color.gray_97));
			signLine3.setBackgroundColor(getResources().getColor(R.color.gray_97));
		}

		// The avatar is requested only when a non-empty path exists, so otherwise the view keeps
		// its layout image. ImageUrlBuilder receives the path with 80 as its second argument.
		if (!TextUtils.isEmpty(doctor.getAvatar())) {
			ImageLoader.getInstance().displayImage(
					ImageUrlBuilder.getImageUrl(doctor.getAvatar(), 80),
					avatarImage, imageOptions);
		}

		doctorNameText.setText(doctor.getName());
		doctorTitleText.setText(doctor.getTitle());
		hospitalNameText.setText(doctor.getHospitalName());
		/*
		 * 设置科室标签
		 */
		String colorString = null;
		String color = null;

		// 加载科室列表背景色数据
		if (departmentNames != null) {
			// Keys are String.valueOf of the department id, so department 12 is looked up as "12".
			colorString = departmentNames.get(String.valueOf(doctor
					.getDepartment()));
		}
		color = colorString;

		// 设置科室标签的文本内容
		String departmentString = CommonUtils.getDepartmentName(doctor
				.getDepartment());
		departmentText.setText(departmentString);
		// 设置科室标签的背景样式，没有对应颜色时保留默认背景
		if (color != null) {
			// View.setBackground exists only from API 16, so older devices use
			// setBackgroundDrawable; each call builds a fresh drawable.
			if (Build.VERSION.SDK_INT < 16) {
				departmentText.setBackgroundDrawable(createRoundedBackground(color));
			} else {
				departmentText.setBackground(createRoundedBackground(color));
			}
		}

		// 评价相关的UI设置
		if (reservation.getUserSignStatusClient() == 1) {
			// Status 1: the star is hidden, ratingLayout turns invisible but keeps its space, and
			// the container shows the "未去找医生" text in gray.
			starImage.setVisibility(View.GONE);
			ratingLayout.setVisibility(View.INVISIBLE);
			ratingContainer.setVisibility(View.VISIBLE);
			ratingStatusText.setText("未去找医生");
			ratingStatusText.setTextColor(getResources().getColor(
					R.color.gray_97));
		}

		if (reservation.getUserSignStatusClient() == 2) {
			ratingLayout.setVisibility(View.INVISIBLE);
			ratingContainer.setVisibility(View.VISIBLE);
			// Status 2: the text uses the doctor inside the reservation, not the doctor extra, and
			// the star stays visible with an image chosen below.
			ratingStatusText.setText("签到成功,您对"
					+ reservation.getDoctor().getName() + "的评价");
			ratingStatusText
					.setTextColor(getResources().getColor(R.color.green));
			// 根据评分显示对应的星级图片
			switch (reservation.getUserRemarkStar()) {
			// Scores 1 to 5 map to star_1 through star_5. Zero, negative or larger values fall
			// through to star_0; for example, a score of 6 shows star_0.
			case 1:
				starImage.setImageResource(R.drawable.star_1);
				break;
			case 2:
				starImage.setImageResource(R.drawable.star_2);
				break;
			case 3:
				starImage.setImageResource(R.drawable.star_3);
				break;
			case 4:
				starImage.setImageResource(R.drawable.star_4);
				break;
			case 5:
				starImage.setImageResource(R.drawable.star_5);
				break;
			default:
				starImage.setImageResource(R.drawable.star_0);
				break;
			}
		}
		userNameText.setText(reservation.getUserName());
		mobileText.setText(reservation.getMobile());
		reservationTimeText.setText(reservation.getReservationTimeText());
		// TextUtils.isEmpty treats null as empty, so a null or empty memo shows "无".
		if (TextUtils.isEmpty(reservation.getMemo())) {
			memoText.setText("无");
		} else {
			memoText.setText(reservation.getMemo());
		}
		placeText.setText(reservation.getPlace());
	}

	/**
	 * Delegates straight to the superclass; no request code is handled here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.diagnosisLayout: {
			Intent intent = new Intent(this, AppointDiagnosisActivity.class);
			intent.putExtra("DoctorID", doctor.getId());
			startActivity(intent);
			break;
		}
		case R.id.back: {
			finish();
			break;
		}

		// The reject screen receives the whole reservation under the same key this screen read it
		// from.
		case R.id.srembtn_rejectAppointBtn: {
			Intent intent = new Intent(this, RejectAppointmentActivity.class);
			intent.putExtra("eku_client_appointment", reservation);
			startActivity(intent);
			break;
		}
		// 评价按钮
		case R.id.srembtn_evaluateAppointBtn: {
			// The evaluate screen gets a marker extra whose key and value are both
			// "eku_client_evaluate", plus the reservation and doctor under the keys used to start
			// this screen.
			Intent intent = new Intent(this, EvaluateActivity.class);
			intent.putExtra("eku_client_evaluate",
					"eku_client_evaluate");
			intent.putExtra("eku_client_appointment", reservation);
			intent.putExtra("eku_client_entity_doctor", doctor);
			startActivity(intent);
			break;
		}
		// 预约门诊须知
		case R.id.complete: {
			Intent preDiagnosisInfoIntent = new Intent(this,
					WebViewActivity.class);
			preDiagnosisInfoIntent.putExtra("title", "预约门诊须知");
			preDiagnosisInfoIntent.putExtra("right", "");
			// The notice page URL is AppConfig.BASE_URL plus a fixed path and query, and "right"
			// is sent as an empty string.
			preDiagnosisInfoIntent.putExtra(
					"url",
					AppConfig.BASE_URL
							+ "/prediagnosis_help/view.htm?type=4&");
			startActivity(preDiagnosisInfoIntent);
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content layout must be set before the getView lookups below. setActionBarLayout then
		// installs the shared eku_actionbar bar.
		setContentView(R.layout.activity_appointment_detail);
		setActionBarLayout(R.layout.eku_actionbar);

		statusReceiver = new AppointmentReceiver(this, (byte) 0);
		LocalBroadcastManager.getInstance(EkuApplication.appContext)
				.registerReceiver(statusReceiver,
						new IntentFilter("eku_client_appointment_action"));

		// 配置头像显示选项
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.resetViewBeforeLoading(true).build();
		// 加载科室列表背景色数据
		departmentNames = CommonUtils
				.getDepartmentColors();
		// 设置控件
		backLayout = (RelativeLayout) getView(R.id.back);
		titleText = (TextView) getView(R.id.title);
		backText = (TextView) getView(R.id.detail);
		noticeTitleText = (TextView) getView(R.id.srem_titleWarning);
		noticeLayout = (RelativeLayout) getView(R.id.complete);
		beginLine1 = (TextView) getView(R.id.srem_line);
		beginLine2 = (TextView) getView(R.id.srem_line02);
		beginLine3 = (TextView) getView(R.id.srem_line03);
		signLine1 = (TextView) getView(R.id.srem_line1);
		signLine2 = (TextView) getView(R.id.srem_line2);
		signLine3 = (TextView) getView(R.id.srem_line3);
		confirmTimeText = (TextView) getView(R.id.srem_btnTime);
		confirmIcon = (ImageView) getView(R.id.srem_btnImg);
		confirmLabel = (TextView) getView(R.id.srem_btnLabel);
		beginTimeText = (TextView) getView(R.id.srem_day);
		signTimeText = (TextView) getView(R.id.srem_day1);
		beginLabel = (TextView) getView(R.id.srem_TextLabel);
		signLabel = (TextView) getView(R.id.srem_TestLabel);
		beginIcon = (ImageView) getView(R.id.srem_TextImg);
		signIcon = (ImageView) getView(R.id.srem_TestImg);
		doctorTitleText = (TextView) getView(R.id.DoctorTitle);
		doctorNameText = (TextView) getView(R.id.doctor_name_text);
		hospitalNameText = (TextView) getView(R.id.mh_hospital);
		departmentText = (TextView) getView(R.id.srem_department);
		avatarImage = (ImageView) getView(R.id.doctor_face);
		userNameText = (TextView) getView(R.id.srem_name);
		mobileText = (TextView) getView(R.id.srem_phoneNo);
		reservationTimeText = (TextView) getView(R.id.srem_intendedDepartmenttime);
		placeText = (TextView) getView(R.id.srem_intendedDepartmentaddress);
		memoText = (TextView) getView(R.id.srem_CharacterDescription);
		evaluateButton = (TextView) getView(R.id.srembtn_evaluateAppointBtn);
		rejectButton = (TextView) getView(R.id.srembtn_rejectAppointBtn);
		diagnosisLayout = (RelativeLayout) getView(R.id.diagnosisLayout);
		ratingStatusText = (TextView) getView(R.id.ratingStatusText);
		ratingLayout = (RelativeLayout) getView(R.id.srem_warningLayout3);
		starImage = (ImageView) getView(R.id.starImage);
		ratingContainer = (LinearLayout) getView(R.id.ratingLayout);
		// 注册点击事件
		diagnosisLayout.setOnClickListener(this);
		// All five clickable views share this activity as their listener, and onClick tells them
		// apart by view id.
		backLayout.setOnClickListener(this);
		evaluateButton.setOnClickListener(this);
		rejectButton.setOnClickListener(this);
		noticeLayout.setOnClickListener(this);
		// the shared bar (eku_actionbar) keeps the notes hidden on the screens that have none
		noticeLayout.setVisibility(View.VISIBLE);

		// 获取传入的对象
		doctor = (Doctor) getIntent().getSerializableExtra("eku_client_entity_doctor");
		// Both extras must be present, because updateViews dereferences doctor and reservation
		// without null checks; a missing extra ends in a NullPointerException.
		reservation = (ReservationPlus) getIntent().getSerializableExtra(
				"eku_client_appointment");
		// 更新控件
		updateViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate. Without it, the application-wide manager would
		// keep holding a receiver created with this activity.
		LocalBroadcastManager.getInstance(EkuApplication.appContext)
				.unregisterReceiver(statusReceiver);
	}
}
