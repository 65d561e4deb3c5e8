/*
 * Shows the user's doctors in a pull-to-refresh list whose adapter shares the doctors list.
 * DoctorCallManager loads pages: onCreate asks for page 1, onRefresh resets to page 1, and
 * onLoadMore asks for the next page only while hasMore is set. Results come back through the
 * DoctorAttentionListener set on the manager. The static instance lets other code reach the live
 * activity, for example to call updateAttention. A local receiver for "refresh_doctor_video" is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.calrevan.client.ui.doctor.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.entity.Doctor;
import com.calrevan.client.ui.doctor.adapter.MyDoctorListAdapter;
import com.calrevan.client.ui.main.activity.MainEntrance;
import com.calrevan.client.ui.manager.DoctorCallManager;
import com.calrevan.client.utils.ActivityUtil;
import com.calrevan.client.views.ListviewStatusView;
import com.calrevan.client.views.NetworkErrorTopView;
import com.calrevan.client.views.OnRefreshListener;
import com.calrevan.client.views.PullToRefreshListView;
import com.calrevan.client.views.swipeback.SwipeBackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的医生
 */
public class MyDoctorActivity extends SwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener {

	PullToRefreshListView refreshListView;
	ListviewStatusView emptyStatusView;
	NetworkErrorTopView networkErrorView;
	List<Doctor> doctors;
	MyDoctorListAdapter adapter;
	DoctorCallManager doctorManager;
	/**
	 * onLoadMore reads hasMore; refreshing and loadingMore record which kind of load was last
	 * started.
	 */
	boolean refreshing = false, loadingMore = false, hasMore = false;
	/**
	 * One-based; onLoadMore requests pageIndex + 1 but does not advance pageIndex itself.
	 */
	int pageIndex = 1;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null while no instance of this screen
	 * exists.
	 */
	public static MyDoctorActivity instance;
	
	/**
	 * 接受医生视频刷新广播
	 */
	private BroadcastReceiver refreshReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_doctor);
		setActionBarLayout(R.layout.action_bar);
		((TextView) findViewById(R.id.backText)).setText("返回");
		((RelativeLayout) findViewById(R.id.backLayout)).setOnClickListener(this);
		((TextView) findViewById(R.id.pageTitleText)).setText("我的医生");
		refreshListView = (PullToRefreshListView) findViewById(R.id.listview);
		refreshListView.setOnItemClickListener(this);
		refreshListView.setOnRefreshListener(this);
		networkErrorView = (NetworkErrorTopView) findViewById(R.id.networkErrorView);
		
		instance=this;
		// The adapter keeps this exact list, so loaded doctors must be put into this object, not a
		// replacement list.
		this.doctors = new ArrayList<Doctor>();
		adapter = new MyDoctorListAdapter(this, this.doctors);
		refreshListView.setAdapter(adapter);

		this.doctorManager = DoctorCallManager.getInstance();
		// The listener is set before the first loadDoctors call so the page-1 result has somewhere
		// to go.
		this.doctorManager.setListener(new DoctorAttentionListener(this));

		emptyStatusView = (ListviewStatusView) findViewById(R.id.emptyView);
		refreshListView.setEmptyView(emptyStatusView);
		// The empty view shows this loading text until the list gets data.
		this.emptyStatusView.showLoading("正在加载我的医生");
		this.doctorManager.loadDoctors(this.pageIndex);
		
		// Opening this page clears the flag stored under MainEntrance.doctorPointKey.
		ActivityUtil.putBoolean(this, MainEntrance.doctorPointKey, false);
		// 注册刷新页面广播
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
		refreshReceiver = new DoctorRefreshReceiver(this);
		localBroadcastManager.registerReceiver(refreshReceiver, new IntentFilter("refresh_doctor_video"));
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public final void onRefresh() {
		this.refreshing = true;
		this.loadingMore = false;
		this.pageIndex = 1;
		this.doctorManager.loadDoctors(this.pageIndex);
	}

	@Override
	public final void onLoadMore() {
		this.refreshing = false;
		this.loadingMore = true;
		if (this.hasMore) {
			this.doctorManager.loadDoctors(this.pageIndex + 1);
		} else {
			// With no further pages, the footer is set to state 0 and no request is made.
			this.refreshListView.setFooterState(0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are offset by one, so position 1 maps to doctors.get(0); the detail page
		// is started with request code 100.
		this.startActivityForResult(new Intent(this, DoctorDetailNewActivity.class).putExtra("DoctorId", this.doctors.get(position - 1).getId()), 100);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backLayout:
			finish();
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed here by finishing; all other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			this.finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Every list entry with the same id as the given doctor takes its attention flag, then the
	 * whole list is redrawn.
	 */
	public final void updateAttention(Doctor doctor) {
		for (Doctor item : this.doctors) {
			if (item.getId() == doctor.getId()) {
				item.setAttention(doctor.isAttention());
			}
		}
		this.adapter.notifyDataSetChanged();
	}

	@Override
    public void onDestroy() {
		super.onDestroy();
		// Cleared only if it still points here, so a newer instance created before this one is
		// destroyed keeps its reference.
		if (instance == this) {
			instance = null;
		}
        if (refreshReceiver != null) {
            // LocalBroadcastManager is a singleton, so the application context reaches the same
            // manager the receiver was registered with.
            LocalBroadcastManager.getInstance(EkuApplication.appContext).unregisterReceiver(refreshReceiver);
        }
    }
	
}
