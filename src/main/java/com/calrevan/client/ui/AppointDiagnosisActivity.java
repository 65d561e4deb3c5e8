/*
 * Doctor profile screen from which the user starts a prediagnosis order with that doctor. The
 * doctor arrives either as a serialized extra or, when that extra is missing, is fetched by the
 * DoctorID extra while a loading dialog is shown, with DoctorFetchCallback receiving the result.
 * bindDoctor fills the views from the doctor field, drawing clinical years as digit icons. When
 * AppConfig2 reports login status 0, the appoint row requests a visit through DoctorVisitManager
 * and the emergency row starts an empty order; in any other status both rows open TipsActivity.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.prediagnosis.home.bean.SickInfoHolder;
import com.calrevan.prediagnosis.model.OrderBusiness;
import com.calrevan.common.bean.OrderType;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.Doctor;
import com.calrevan.prediagnosis.home.activity.TalkActivity;
import com.calrevan.prediagnosis.home.activity.TellPatientConditionActivity;
import com.calrevan.client.ui.manager.DoctorManager;
import com.calrevan.client.ui.manager.DoctorVisitManager;
import com.calrevan.client.util.ImageUrlBuilder;
import com.calrevan.client.utils.LogUtils;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.swipeback.SwipeBackActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class AppointDiagnosisActivity extends SwipeBackActivity implements
		View.OnClickListener {
	/**
	 * Must be non-null before bindDoctor, the appointment branch of startOrder or an appoint click
	 * runs, because each of them dereferences it.
	 */
	Doctor doctor;
	private RelativeLayout backLayout;
	private TextView backText;
	private TextView titleText;
	private ImageView avatarImage;
	private TextView nameText;
	private TextView titleText2;
	private TextView priceText;

	private RelativeLayout appointLayout;
	private ImageView hospitalGradImage;
	private TextView yearOnesText;
	private TextView yearTensText;
	private RelativeLayout emergencyLayout;

	private DisplayImageOptions imageOptions;
	private DoctorManager diagnosisManager;
	/**
	 * Digit icons indexed by value, so rankIcons[d] draws digit d; valid indices are 0 to 9.
	 */
	private int[] rankIcons = { R.drawable.icon_pay_number_0,
			R.drawable.icon_pay_number_1, R.drawable.icon_pay_number_2,
			R.drawable.icon_pay_number_3, R.drawable.icon_pay_number_4,
			R.drawable.icon_pay_number_5, R.drawable.icon_pay_number_6,
			R.drawable.icon_pay_number_7, R.drawable.icon_pay_number_8,
			R.drawable.icon_pay_number_9 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appoint_diagnosis);
		setActionBarLayout(R.layout.actionbar_default_container);
		diagnosisManager = new DoctorManager();
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.build();
		doctor = (Doctor) getIntent().getSerializableExtra("DoctorInfo");
		// Defaults to 0 when there is no DoctorID extra; it is used only when no Doctor object was
		// passed.
		int id = getIntent().getIntExtra("DoctorID", 0);
		LogUtils.log("doctorInfo", String.valueOf(id));
		if (doctor == null) {
			// The dialog stays open here and is passed to the callback together with this
			// activity.
			LoadingDialog dialog = new LoadingDialog(AppointDiagnosisActivity.this);
			dialog.show();
			diagnosisManager.fetchDoctor(id, new DoctorFetchCallback(
					AppointDiagnosisActivity.this, dialog));
		} else {
			bindDoctor();
		}

	}

	/**
	 * Creates a new DoctorVisitManager on each call, sets a DoctorVisitListener bound to this
	 * activity as its listener, then requests the visit.
	 */
	private void loadDoctor(int doctorId) {
		DoctorVisitManager manager = new DoctorVisitManager();
		manager.setListener(new DoctorVisitListener(this));
		manager.requestVisit(doctorId);
	}

	/**
	 * Package-level way to reach the private loadDoctor from other code in the same package.
	 */
	static void startDoctorVisit(AppointDiagnosisActivity activity, int doctorId) {
		activity.loadDoctor(doctorId);
	}

	/**
	 * Looks up every view and fills it from the doctor field, so the doctor must already be set.
	 */
	final void bindDoctor() {
		backLayout = (RelativeLayout) getView(R.id.actionbar_left_layout);
		backLayout.setOnClickListener(this);
		backText = (TextView) getView(R.id.actionbar_left_text);
		backText.setText("返回");
		titleText = (TextView) getView(R.id.actionbar_title_text);

		avatarImage = (ImageView) getView(R.id.iv_doctor_avatar);
		nameText = (TextView) getView(R.id.text_name);
		titleText2 = (TextView) getView(R.id.text_title);
		priceText = (TextView) getView(R.id.text_appoint_consultation_price);
		appointLayout = (RelativeLayout) getView(R.id.rl_appoint);
		// A view keeps only one click listener, so the setOnClickListener(this) call further down
		// replaces this one, and appoint clicks reach onClick.
		appointLayout.setOnClickListener(new AppointClickListener(this));
		emergencyLayout = (RelativeLayout) getView(R.id.rl_emergency);
		hospitalGradImage = (ImageView) getView(R.id.iv_hospital_grad);
		yearOnesText = (TextView) getView(R.id.text_year_ej);
		yearTensText = (TextView) getView(R.id.text_year_sj);

		int clinicalYear = doctor.getClinicalYear();
		// Values below 10 hide the tens view and use a single icon, so 7 shows icon 7. This branch
		// also takes negative values, so it depends on clinicalYear being non-negative.
		if (clinicalYear < 10) {
			yearTensText.setVisibility(View.GONE);
			yearOnesText.setBackgroundResource(rankIcons[clinicalYear]);
		} else {
			yearOnesText.setVisibility(View.VISIBLE);
			yearTensText.setVisibility(View.VISIBLE);
			String yearString = String.valueOf(clinicalYear);
			// Four or more digits show 99 as a cap. Two or three digits use the first two
			// characters, so 23 shows tens 2 and ones 3, and 123 shows 12.
			if (yearString.length() > 3) {
				yearOnesText.setBackgroundResource(rankIcons[9]);
				yearTensText.setBackgroundResource(rankIcons[9]);
			} else {
				yearOnesText.setBackgroundResource(rankIcons[Integer
						.parseInt(yearString.substring(1, 2))]);
				yearTensText.setBackgroundResource(rankIcons[Integer
						.parseInt(yearString.substring(0, 1))]);
			}
		}
		ImageLoader.getInstance().displayImage(
				doctor.getHospitalGradImgUrl(), hospitalGradImage);
		appointLayout.setOnClickListener(this);
		emergencyLayout.setOnClickListener(this);
		titleText.setText("找" + doctor.getName() + "预诊");
		TextView btnAppoint = (TextView) getView(R.id.btn_appoint);
		btnAppoint.setText("找" + doctor.getName() + "预诊");
		// The int cast drops any fraction, so a price of 19.9 shows as 19康币.
		priceText.setText(((int) doctor.getAppointUnitPrice()) + "康币");
		nameText.setText(doctor.getName());
		titleText2.setText(doctor.getTitle());
		if (!TextUtils.isEmpty(doctor.getAvatar())) {
			// Asks ImageUrlBuilder for an avatar URL at size 80. The shared imageOptions keep the
			// image in a memory cache, stretch it to the view and decode it as RGB_565.
			ImageLoader.getInstance().displayImage(
					ImageUrlBuilder.buildUrl(doctor.getAvatar(), 80),
					avatarImage, imageOptions);
		} else {
			doctor.getGender();
			avatarImage.setBackgroundResource(R.drawable.icon_head_default);
		}
	}

	public final void startOrder(final String orderType) {
		AppConfig2.finishOtherActivities(TalkActivity.class);

		// orderType must be non-null because equals is called on it. A value that matches neither
		// OrderType starts nothing.
		if (orderType.equals(OrderType.EmptyOrder.getOrderType())) {
			// The chosen type is saved under the key orderType in the order preference file before
			// the condition screen opens.
			new PreferenceStore(this, "order").putString(
					"orderType",
					OrderType.EmptyOrder.getOrderType());
			Intent intent = new Intent(this, TellPatientConditionActivity.class);
			startActivity(intent);
		} else if (orderType.equals(OrderType.EmptyAppointOrder.getOrderType())) {
			new PreferenceStore(this, "order").putString(
					"orderType",
					OrderType.EmptyAppointOrder.getOrderType());
			Intent intent = new Intent(this, TellPatientConditionActivity.class);
			// The order type string itself is the extra key. The DiagnoseInfo carries the doctor's
			// id, name, avatar, gender, department and appointment price.
			String key = OrderType.EmptyAppointOrder.getOrderType();
			Doctor doctor = AppointDiagnosisActivity.this.doctor;
			DiagnoseInfo diagnoseInfo = new DiagnoseInfo();
			diagnoseInfo.setDid(doctor.getId());
			diagnoseInfo.setDoctorName(doctor.getName());
			diagnoseInfo.setDoctorAvatar(doctor.getAvatar());
			diagnoseInfo.setDoctorGender(doctor.getGender());
			diagnoseInfo.setTriageDepartment(doctor.getDepartment());
			diagnoseInfo.setNeedPrice(doctor.getAppointUnitPrice());
			// A new, empty SickInfoHolder is handed to the OrderBusiness singleton before the
			// activity starts.
			SickInfoHolder prepareData = new SickInfoHolder();
			OrderBusiness.getInstance().prepareData(prepareData);

			intent.putExtra(key, diagnoseInfo);
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actionbar_left_layout:
			finish();
			break;
		case R.id.rl_appoint:
			// Only login status 0 goes on to the visit request; any other status opens
			// TipsActivity with diagnosis set to 1.
			AppConfig2.init();
			if (AppConfig2.getLoginStatus() == 0) {
				loadDoctor(doctor.getId());
			} else {
				Intent tipsIntent = new Intent(this, TipsActivity.class);
				tipsIntent.putExtra("diagnosis", 1);
				startActivity(tipsIntent);
			}
			break;
		case R.id.rl_emergency:
			AppConfig2.init();
			if (AppConfig2.getLoginStatus() == 0) {
				// The emergency path skips the visit request, starts an empty order, then finishes
				// this screen with a slide-out animation.
				startOrder(OrderType.EmptyOrder.getOrderType());
				finish();
				overridePendingTransition(0, R.anim.login_out_from_left);
			} else {
				Intent intent = new Intent(this, TipsActivity.class);
				intent.putExtra("diagnosis", 1);
				// Unlike the appoint branch, this intent adds FLAG_ACTIVITY_NEW_TASK.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// ImageLoader is a singleton, so this clears its whole memory cache, not only the images
		// loaded by this screen.
		ImageLoader.getInstance().clearMemoryCache();
	}
}
