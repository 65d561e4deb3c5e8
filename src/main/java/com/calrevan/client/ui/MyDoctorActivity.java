/*
 * Lists the user's advisers page by page through DoctorListManager, with DoctorListCallback
 * receiving each page. onCreate sets up the adapter over the doctors list, shows a loading status
 * as the empty view, loads page 1 and calls WebLoader with a user-specific URL. Pull to refresh
 * clears the list and reloads page 1. Load more asks for page + 1 only while hasMore is true.
 * Tapping a doctor opens ConsultantDetailActivity for request 100, and a returned result 50
 * reloads page 1. A static instance field points to the live activity between initViews and
 * onDestroy.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.client.adapter.DoctorAdapter;
import com.calrevan.client.commons.UserSession;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.ui.manager.DoctorListManager;
import com.calrevan.client.utils.WebLoader;
import com.calrevan.client.views.ListviewStatusView;
import com.calrevan.client.views.LoadingDialog;
import com.calrevan.client.views.NetworkErrorTopView;
import com.calrevan.client.views.PullToRefreshListView;
import com.calrevan.client.views.RefreshListener;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 类描述：我的顾问
 */
public class MyDoctorActivity extends SwipeBackActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, RefreshListener {

	PullToRefreshListView doctorListView;
	LoadingDialog progressDialog;
	List<Doctor> doctors;
	DoctorAdapter doctorAdapter;
	DoctorListManager doctorManager;
	private DoctorListCallback doctorListCallback;
	ListviewStatusView statusView;
	NetworkErrorTopView networkErrorView;
	boolean refreshing = false;
	boolean loadingMore = false;
	boolean hasMore = false;
	/**
	 * The last page requested from the start. loadMoreData asks for page + 1 without changing this
	 * value itself.
	 */
	int page = 1;

	private RelativeLayout backLayout;
	private TextView backText;
	private TextView titleText;

	/**
	 * Copies sixteen fields from a fastjson object by key, so each key must match the server's
	 * field name exactly.
	 */
	final void fillDoctor(Doctor doctor, JSONObject data) {

		doctor.setId(data.getInteger("id"));
		doctor.setName(data.getString("name"));
		doctor.setTitle(data.getString("title"));
		doctor.setGender(data.getInteger("gender"));
		doctor.setAvatar(data.getString("avatar"));
		doctor.setSpeciality(data.getString("speciality"));
		doctor.setInfo(data.getString("info"));
		doctor.setHospitalName(data.getString("hospitalName"));
		doctor.setHospitalGrade(data.getString("hospitalGrade"));
		doctor.setDepartment(data.getInteger("department"));
		doctor.setVideo(data.getString("video"));
		doctor.setVideoPic(data.getString("videoPic"));
		doctor.setAllowAppoint(data.getInteger("allowAppoint"));
		doctor.setAttention(data.getBoolean("attention"));
		doctor.setBaiDuWebSite(data.getString("baiDuWebSite"));
		doctor.setHospitalGradImgUrl(data.getString("hospitalGradImgUrl"));

	}

	private void initViews() {

		backText = (TextView) findViewById(R.id.backText);
		backLayout = (RelativeLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(this);
		backText.setText("返回");
		titleText = (TextView) findViewById(R.id.nameTextTop);
		titleText.setText("我的顾问");

		doctorListView = (PullToRefreshListView) findViewById(R.id.consultantListView);
		doctorListView.setOnItemClickListener(this);
		doctorListView.setOnRefreshListener(this);
		networkErrorView = (NetworkErrorTopView) findViewById(R.id.networkError);
		// Publishes this activity through the static field. onDestroy clears it.
		instance = this;
	}

	@Override
	public void showProgressDialog() {
		progressDialog = new LoadingDialog(this, R.style.loading_dialog);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	@Override
	public void refreshData() {
		refreshing = true;
		loadingMore = false;
		// The list is emptied and the page counter reset before page 1 is requested again.
		doctors.clear();
		page = 1;
		doctorManager.loadPage(page);
	}

	@Override
	public void loadMoreData() {
		refreshing = false;
		loadingMore = true;
		if (hasMore) {
			doctorManager.loadPage(page + 1);

		} else {
			// With no further pages, the footer is closed without any request.
			doctorListView.onLoadComplete(0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.consultant_list_layout);
		this.setActionBarLayout(R.layout.action_bar_doctor);
		initViews();
		doctors = new ArrayList<Doctor>();
		doctorAdapter = new DoctorAdapter(this, doctors);
		doctorListView.setAdapter(doctorAdapter);
		doctorManager = new DoctorListManager();
		doctorListCallback = new DoctorListCallback(this);
		doctorManager.setListener(doctorListCallback);
		statusView = (ListviewStatusView) findViewById(R.id.listViewStatus);
		// The status view stands in for the list while it has no items, showing the loading text
		// until the first page arrives.
		doctorListView.setEmptyView(statusView);
		statusView.setText("正在加载我的顾问");
		doctorManager.loadPage(page);
		WebLoader.load(this, MainEntrance.baseUrl + UserSession.instance().getUserId(), false);
	}

	/**
	 * 跳转到医生主页界面
	 * 
	 * @param position
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

		startActivityForResult(
				new Intent(this, ConsultantDetailActivity.class).putExtra("DoctorInfo", doctors.get(position - 1)), 100);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is cleared only if it still points here, so a newer instance that has already
		// replaced it is left alone.
		if (instance == this) {
			instance = null;
		}
	}

	/**
	 * Set in initViews and cleared in onDestroy, so it is null when no list screen is alive.
	 */
	public static MyDoctorActivity instance;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {

			this.finish();
			// Consuming the back press on ACTION_DOWN means finish runs once, without the default
			// handling.
			return true; // 返回true，不让系统处理,表示消耗掉返回事件
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backLayout:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// ConsultantDetailActivity returns 50 after a follow action or when the user leaves while
		// not following. This path requests page 1 but does not clear doctors or reset page.
		if (resultCode == 50) {
			doctorManager.loadPage(1);
		}
	}
}
