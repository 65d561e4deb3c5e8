/*
 * Shows the user's referral-feedback reminders in a pull-to-refresh list that is loaded through a
 * FeedbackManager. Opening the screen zeroes a per-user stored counter, and initView then asks the
 * manager for page 1 with a callback object, while pull-to-refresh and item clicks go to listener
 * objects that hold this activity. Closing the screen sends a local broadcast that carries a read
 * flag.
 */
package com.calrevan.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.client.adapter.ReferralFeedBackNotificationAdapter;
import com.calrevan.client.commons.UserSession;
import com.calrevan.client.coreflow.referralfeedback.ReferralFeedBackEntity;
import com.calrevan.client.ui.callback.DataCallback;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.lib_viewshelper.PullToRefreshListView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 复诊反馈提醒页面
 *
 */
public class ReferralFeedBackNotificationActivity extends EkuActivity implements View.OnClickListener {

	PullToRefreshListView feedbackList;
	ReferralFeedBackNotificationAdapter adapter;
	boolean isLoading = false;
	int pageIndex = 1;
	private TextView titleView;

	private TextView backLabel;

	private RelativeLayout backLayout;

	com.calrevan.client.ui.manager.FeedbackManager feedBackManager;

	List<ReferralFeedBackEntity> entities;
	final Gson gson = new Gson();
	ListviewStatusView statusView ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_referral_feedback_notification);
		// The store name joins a fixed prefix with the current user id, so each user's counter is
		// kept apart; it is reset to 0 every time the screen opens.
		PreferenceStore preferenceStore = new PreferenceStore(
				EkuApplication.getInstance(), "referral_feedback" +UserSession.getInstance().getUserId());
		preferenceStore.putInt("referral_feedback", 0);
		entities = new ArrayList<ReferralFeedBackEntity>();
		feedBackManager = new com.calrevan.client.ui.manager.FeedbackManager();
		adapter = new ReferralFeedBackNotificationAdapter(entities);
		initView();
	
	}

	private void initView() {
		setActionBarLayout(R.layout.common_back_layout);
		feedbackList = (PullToRefreshListView) findViewById(R.id.feedbackList);
		feedbackList.setAdapter(adapter);
		feedbackList.setOnRefreshListener(refreshListener);
		statusView = (ListviewStatusView) findViewById(R.id.statusView);
		// With the status view as the list's empty view, the loading text stays on screen until
		// the list has entries.
		feedbackList.setEmptyView(statusView);
		statusView.showLoading("加载中...");
		titleView = (TextView) this.findViewById(R.id.common_title_txt_id);
		backLabel = (TextView) this.findViewById(R.id.back_text_view_id);
		backLayout = (RelativeLayout) this
				.findViewById(R.id.left_back_relative_layouy_id);
		titleView.setText("复诊反馈提醒");
		backLabel.setText("返回");
		backLayout.setOnClickListener(this);
		// pageIndex is still 1 here, so the first request asks for page 1; loadCallback and
		// refreshListener are field initializers, so they are already set when onCreate runs.
		feedBackManager.loadFeedBacks(pageIndex, loadCallback);
		feedbackList.setOnItemClickListener(new FeedBackItemClickListener(this));
	}

	/**
	 * 下拉刷新的回调
	 */
	private com.calrevan.client.views.RefreshListener refreshListener = new FeedBackRefreshListener(
			this);

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_back_relative_layouy_id:
			this.finish();
			break;
		}
	}

	DataCallback loadCallback = new FeedBackLoadCallback(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sent through LocalBroadcastManager, so only receivers inside this app that are
		// registered for the referral_order action get it.
		Intent intent = new Intent("referral_order");
		intent.putExtra("eku_client_referral_order_read", true);
		LocalBroadcastManager.getInstance(EkuApplication.getInstance()).sendBroadcast(
				intent);
		this.finish();
	}
}
