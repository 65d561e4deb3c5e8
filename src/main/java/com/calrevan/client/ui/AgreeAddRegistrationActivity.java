/*
 * Screen where the user accepts an appointment registration made on someone's behalf and enters
 * the patient's name and phone. It reads an AppointmentMessage from the launching intent and shows
 * the details of its reservation-plus message. On confirm it passes the reservation id and the
 * entered details to RegistrationManager, with a RegistrationCallback bound to this activity. The
 * static sendAppointmentBroadcast bumps a per-user appointment counter in preferences, broadcasts
 * the appointment locally and closes the activity.
 */
package com.calrevan.client.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.message.AppointmentExtMessage;
import com.calrevan.client.coreflow.message.AppointmentMessage;
import com.calrevan.client.coreflow.message.AppointmentMessage.AppointmentMsg;
import com.calrevan.prediagnosis.model.MessageParser;
import com.calrevan.client.coreflow.referralfeedback.LastAppointment;
import com.calrevan.client.ui.manager.RegistrationManager;
import com.calrevan.client.utils.PreferenceStore;

import java.util.ArrayList;

/**
 * 代预约挂号确认同意
 */

public class AgreeAddRegistrationActivity extends EkuActivity implements View.OnClickListener {
	AppointmentMessage appointmentMessage;
	AppointmentMsg orderMsg;
	RegistrationManager registrationManager;
	LastAppointment lastAppointment;
	MessageParser messageParser;
	private TextView titleText;
	private TextView backText;
	private RelativeLayout backLayout;
	private TextView reservationInfoText;
	private TextView serviceText;
	private TextView timeText;
	private TextView placeText;
	private TextView memoText;
	private EditText nameEdit;
	private EditText phoneEdit;
	private Button submitButton;
	/**
	 * Set from orderMsg on each confirm click, just before submitting.
	 */
	private long reservationId;

	// 广播预约消息并累加本地预约计数
	static void sendAppointmentBroadcast(AgreeAddRegistrationActivity activity, AppointmentExtMessage message) {
		// This action string must match the IntentFilter that AppointmentActivity registers its
		// AppointmentReceiver with, or the broadcast is not received there.
		Intent intent = new Intent("eku_client_appointment_action");
		intent.putExtra("eku_client_appointment_message", message);
		intent.putExtra("eku_client_appointment", activity.appointmentMessage);
		intent.putExtra("eku_client_last_appointment_message", activity.lastAppointment);
		Context context = EkuApplication.appContext;
		AppConfig2.init();
		// The user id is part of the file name, so each user has a separate counter; for example,
		// user 42 uses the file eku_client_appointment_count42.
		String preferenceFileName = "eku_client_appointment_count" + AppConfig2.getUserId();
		PreferenceStore store = new PreferenceStore(context, preferenceFileName);
		// Read-then-write increment that starts from whatever getInt returns for a missing key.
		// AppointmentActivity resets this same key in the same per-user file to 0 when it opens,
		// so the value counts the broadcasts sent since the list was last opened.
		store.putInt("eku_client_appointment_count", store.getInt("eku_client_appointment_count") + 1);
		// LocalBroadcastManager delivers only to receivers registered inside this app process.
		LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
		activity.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agree_add_registration);
		setActionBarLayout(R.layout.actionbar_default_container);
		// This extra must be present, because orderMsg is read from it below.
		appointmentMessage = (AppointmentMessage) getIntent()
				.getSerializableExtra("eku_client_appointment");
		registrationManager = new RegistrationManager();
		messageParser = new MessageParser();

		titleText = (TextView) findViewById(R.id.actionbar_title_text);
		backText = (TextView) findViewById(R.id.actionbar_left_text);
		backLayout = (RelativeLayout) findViewById(R.id.actionbar_left_layout);
		backLayout.setOnClickListener(this);
		backText.setText("返回");
		titleText.setText("填写信息");
		reservationInfoText = (TextView) findViewById(R.id.text_reservation_info);
		serviceText = (TextView) findViewById(R.id.text_service);
		timeText = (TextView) findViewById(R.id.text_time);
		placeText = (TextView) findViewById(R.id.text_place);
		memoText = (TextView) findViewById(R.id.text_memo);

		// orderMsg supplies every field shown below and also the reservation id used on confirm.
		orderMsg = appointmentMessage.getOrderReservationPlusMsg();

		reservationInfoText.setText(orderMsg.getReservationInfo());
		ArrayList<String> serviceArray = orderMsg.getServiceSet();
		// Services are joined as numbered items with no separator, so [X, Y] becomes 1、X2、Y; a
		// null list leaves the text empty.
		if (serviceArray != null) {
			StringBuilder sb = new StringBuilder();
			for (int j = 0; j < serviceArray.size(); j++) {
				sb.append((j + 1) + "、" + serviceArray.get(j));
			}
			serviceText.setText(sb.toString());
		} else {
			serviceText.setText("");
		}
		timeText.setText(orderMsg.getTimeMsg());
		placeText.setText(orderMsg.getPlace());
		// Shows 无 (none) when the memo is null or empty.
		if (!TextUtils.isEmpty(orderMsg.getMemo())) {
			memoText.setText(orderMsg.getMemo());
		} else {
			memoText.setText("无");
		}

		nameEdit = (EditText) findViewById(R.id.edit_patient_name);
		phoneEdit = (EditText) findViewById(R.id.edit_patient_phone);
		submitButton = (Button) findViewById(R.id.btn_confirm);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_confirm:
			// These checks do not trim, so whitespace-only input passes; each failure shows a
			// toast and returns without submitting.
			if (TextUtils.isEmpty(nameEdit.getText().toString())) {
				Toast.makeText(AgreeAddRegistrationActivity.this, "姓名不能为空",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtils.isEmpty(phoneEdit.getText().toString())) {
				Toast.makeText(AgreeAddRegistrationActivity.this, "手机号码不能为空",
						Toast.LENGTH_SHORT).show();
				return;
			}
			String patientName = nameEdit.getText().toString();
			String phoneNumber = phoneEdit.getText().toString();
			reservationId = orderMsg.getReservationId();

			// The callback is given this activity, so the submit result is handled outside this
			// class.
			registrationManager.submitRegistration(reservationId, patientName,
					phoneNumber, new RegistrationCallback(this));
			break;
		case R.id.actionbar_left_layout:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
