/*
 * Form for subscribing to SMS reminders of a doctor's schedule, for the doctor id from the
 * "DoctorId" extra. The activity is the SubscribeView of a SubscribePresenterImpl: clicks hand the
 * input to the presenter, which calls back showLoading, hideLoading, showToast, onSubscribing,
 * onSubscribeSuccess or onSubscribeFailed. The last successful mobile number is saved in a
 * per-user preference file and prefilled on the next visit. On success a local broadcast
 * "subscribe_doctor_schedule_sms_remind_success" is sent and the page closes.
 */
package com.calrevan.client.ui.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.ui.doctor.model.presenter.SubscribePresenter;
import com.calrevan.client.ui.doctor.model.presenter.impl.SubscribePresenterImpl;
import com.calrevan.client.ui.doctor.model.SubscribeView;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.views.LoadingDialog;

/**
 * 预约短信提醒页面
 */
public class SubscribeSMSActivity extends EkuActivity implements View.OnClickListener, SubscribeView {

	private EditText mobileInput, remarkInput;
	private RelativeLayout backLayout;
	private TextView titleText, backText, tipText;
	/**
	 * Field names and view ids are crossed: this TextView is the view with id submitButton, and
	 * the Button below is the view with id confirmButton; onClick switches on ids, not fields.
	 */
	private TextView confirmButton;
	private PreferenceStore userPreferences;
	Button submitButton;

	private SubscribePresenter presenter;
	private LoadingDialog loadingDialog;
	private int doctorId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_field_subscribe_schedule_sms);

		this.titleText = (TextView) getView(R.id.pageTitleText);
		this.backLayout = (RelativeLayout) getView(R.id.backLayout);
		this.backText = (TextView) getView(R.id.backText);
		this.tipText = (TextView) getView(R.id.subscribeSMSTipText);
		this.mobileInput = (EditText) getView(R.id.subscribeSMSMobileInput);
		this.submitButton = (Button) getView(R.id.confirmButton);
		this.remarkInput = (EditText) getView(R.id.subscribeSMSRemarkInput);
		this.confirmButton = (TextView) getView(R.id.submitButton);
		this.loadingDialog = new LoadingDialog(SubscribeSMSActivity.this);
		this.presenter = new SubscribePresenterImpl(this);
		// Falls back to 0 when the extra is missing.
		this.doctorId = this.getIntent().getIntExtra("DoctorId", 0);

		AppConfig2.init();
		// The file name includes the user key, so each user has their own stored mobile;
		// AppConfig2.init() runs first so the key is available.
		String commonSpName = "common" + AppConfig2.getUserKey();
		this.userPreferences = new PreferenceStore(SubscribeSMSActivity.this, commonSpName);

		this.titleText.setText(this.getString(R.string.subscribe_sms_title));
		this.backText.setText(this.getString(R.string.cancel));
		// With a saved mobile prefilled, focus moves straight to the remark field.
		if (!StringUtils.isEmpty(this.userPreferences.get("subscribe_doctor_schedule_mobile"))) {
			this.mobileInput.setText(this.userPreferences.get("subscribe_doctor_schedule_mobile"));
			this.remarkInput.requestFocus();
		}

		AppConfig2.init();
		this.tipText.setText(AppConfig2.getString("FACE_TO_FACE_DOCTOR_DETAIL_SUBSCRIBE_DOCTOR_SCHEDULE_TIP"));
		this.backLayout.setOnClickListener(this);
		this.submitButton.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backLayout:
			this.finish();
			break;
		// Id submitButton (the TextView): both mobile and remark are required before
		// presenter.subscribe runs; duration 0 is Toast.LENGTH_SHORT.
		case R.id.submitButton:
			String mobile = this.mobileInput.getText().toString();
			String remark = this.remarkInput.getText().toString();
			if (StringUtils.isEmpty(mobile) || StringUtils.isEmpty(remark)) {
				Toast.makeText(this, R.string.subscribe_sms_not_completed_tip, 0).show();
			} else {
				this.presenter.subscribe(this.doctorId, mobile, remark);
			}
			break;
		// Id confirmButton (the Button): only the mobile number is required here, and it goes to
		// presenter.onSubmit.
		case R.id.confirmButton:
			if (!StringUtils.isEmpty(this.mobileInput.getText().toString())) {
				this.presenter.onSubmit(this.mobileInput.getText().toString());
			} else {
				Toast.makeText(this, R.string.msg_input_mobile_null, Toast.LENGTH_LONG).show();
			}
			break;
		}
	}

	@Override
	public final void showLoading() {
		this.loadingDialog.show();
	}

	@Override
	public final void onSubscribeSuccess() {
		Toast.makeText(EkuApplication.appContext, R.string.subscribe_sms_submit_success, Toast.LENGTH_SHORT).show();
		// The number is stored only after a successful subscription, so failed attempts never
		// replace the saved one.
		this.userPreferences.put("subscribe_doctor_schedule_mobile", this.mobileInput.getText().toString());
		// 发送订阅成功广播
		Intent intent = new Intent("subscribe_doctor_schedule_sms_remind_success");
		LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
		this.finish();
	}

	@Override
	public final void hideLoading() {
		if (this.loadingDialog != null) {
			this.loadingDialog.dismiss();
		}
	}

	@Override
	public final void showToast(String string) {
		// Uses the application context, so the toast is not tied to this activity and can still
		// show after it finishes.
		Toast.makeText(EkuApplication.appContext, string, Toast.LENGTH_LONG).show();
	}

	@Override
	public final void onSubscribing() {
		// Disables the Button with id confirmButton and starts SmsRemindThread with this activity.
		submitButton.setClickable(false);
		submitButton.setEnabled(false);
		new SmsRemindThread(this).start();
	}

	@Override
	public final void onSubscribeFailed() {
		// Failure is reported with the "get valid code failed" message.
		Toast.makeText(EkuApplication.appContext, R.string.msg_get_validcode_failed_try_again_please, Toast.LENGTH_LONG).show();
	}

}
