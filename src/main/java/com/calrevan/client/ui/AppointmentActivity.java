/*
 * Shows the user's appointments in a pull-to-refresh list. On creation it zeroes the per-user
 * appointment counter that AgreeAddRegistrationActivity increments. It also registers an
 * AppointmentReceiver for the local appointment broadcast and asks TreatmentManager for page 1,
 * with an AppointmentDataListener as callback. The receiver, the refresh listener and the data
 * listener each receive this activity. The activity keeps the reservations list, its adapter, the
 * page number and a loading flag as package-visible state. Tapping a row opens
 * AppointmentDetailActivity with that reservation and its doctor.
 */
package com.calrevan.client.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.adapter.AppointmentAdapter;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.coreflow.referralfeedback.ReservationPlus;
import com.calrevan.common.bean.Doctor;
import com.calrevan.client.ui.listener.BaseDataListener;
import com.calrevan.client.ui.manager.TreatmentManager;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.client.views.PullRefreshListener;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的预约列表
 */

public class AppointmentActivity extends EkuActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	PullToRefreshListView listView;
	AppointmentAdapter adapter;
	TreatmentManager appointmentManager;
	ListviewStatusView statusView;
	boolean loading = false;
	/**
	 * Starts at 1, which is the page requested in onCreate.
	 */
	int page = 1;
	private TextView titleText;
	private TextView backText;
	private RelativeLayout backLayout;
	/**
	 * The adapter is given this list by reference, so assigning a new list to this field would
	 * leave the adapter showing the old one.
	 */
	List<ReservationPlus> reservations;
	final Gson gson = new Gson();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is shifted down by one to index reservations, so the first reservation is
		// expected at position 1.
		ReservationPlus reservation = reservations.get(position - 1);
		if (reservation != null) {
			Doctor doctor = reservation.getDoctor();
			// Rows without a doctor are ignored, because the detail screen needs both the doctor
			// and the reservation.
			if (doctor != null) {
				Intent intent = new Intent(this,
						AppointmentDetailActivity.class);
				intent.putExtra("eku_client_entity_doctor", doctor);
				intent.putExtra("eku_client_appointment", reservation);
				startActivity(intent);
			}
		}
	}

	/**
	 * Created with this activity when the object is constructed, before onCreate, and passed to
	 * loadReservations.
	 */
	BaseDataListener callback = new AppointmentDataListener(this);

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.actionbar_left_layout:
			finish();
			break;
		}
	}

	private AppointmentReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_appointment);
		Context mContext = EkuApplication.appContext;
		AppConfig2.init();
		String accountName = String.valueOf(AppConfig2.getUserId());
		String preferenceFileName = "eku_client_appointment_count"
				+ accountName;
		PreferenceStore store = new PreferenceStore(mContext,
				preferenceFileName);
		// Resets the counter that AgreeAddRegistrationActivity increments, in the same per-user
		// file; for user 42 that file is eku_client_appointment_count42. Opening the list
		// therefore clears the count.
		store.putInt("eku_client_appointment_count", 0);

		receiver = new AppointmentReceiver(this, (byte) 0);
		// The action must match the one sendAppointmentBroadcast uses; onDestroy unregisters this
		// same receiver.
		LocalBroadcastManager.getInstance(EkuApplication.appContext)
				.registerReceiver(
						receiver,
						new IntentFilter(
								"eku_client_appointment_action"));
		reservations = new ArrayList<ReservationPlus>();
		appointmentManager = new TreatmentManager();
		adapter = new AppointmentAdapter(reservations);
		setActionBarLayout(R.layout.actionbar_default_container);
		listView = (PullToRefreshListView) findViewById(R.id.lv_appointment);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(refreshListener);
		statusView = (ListviewStatusView) findViewById(R.id.lv_status);
		// statusView is shown while the list has no rows, and starts in its loading state.
		listView.setEmptyView(statusView);
		statusView.showLoading("加载中...");
		titleText = (TextView) findViewById(R.id.actionbar_title_text);
		backText = (TextView) findViewById(R.id.actionbar_left_text);
		backLayout = (RelativeLayout) findViewById(R.id.actionbar_left_layout);
		titleText.setText("我的预约");
		backText.setText("返回");
		backLayout.setOnClickListener(this);
		// Page 1 is requested last, after every view and listener is set up, with the results
		// going to callback.
		appointmentManager.loadReservations(page, callback);
	}

	/**
	 * The field initializer runs at construction, so this listener exists before onCreate attaches
	 * it to the list.
	 */
	private PullRefreshListener refreshListener = new AppointmentRefreshListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(EkuApplication.appContext)
				.unregisterReceiver(receiver);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
