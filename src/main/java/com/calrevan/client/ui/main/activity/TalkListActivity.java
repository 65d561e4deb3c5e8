/*
 * Lists the user's diagnoses in a pull-to-refresh list and sends the user to the right screen for
 * an order. onCreate wires up the title bar, the list and the bottom panel, starts the list
 * request with DiagnoseListCallback, and registers three local broadcast receivers, which
 * onDestroy unregisters. When an order lookup answers, a paid order (payStatus 1) opens
 * TalkActivity and any other order opens PreDiagnosisPayActivity with the parsed response. A
 * payStatus of 1 or 3 also triggers a list refresh.
 */
package com.calrevan.client.ui.main.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.adapter.MyDiagnosingAdapter;
import com.calrevan.client.commons.AppConfig2;
import com.calrevan.client.dao.DiagnoseDao;
import com.calrevan.client.ui.callback.DataCallback;
import com.calrevan.client.data.RequestHelper;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.client.ui.common.ModuleTab;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.base.EkuActivity;
import com.calrevan.prediagnosis.home.activity.PreDiagnosisPayActivity;
import com.calrevan.prediagnosis.home.activity.TalkActivity;
import com.calrevan.prediagnosis.home.bean.DiagnosisPayResp;
import com.calrevan.client.ui.manager.OrderManager;
import com.calrevan.client.utils.PreferenceStore;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.client.utils.ViewUtils;
import com.calrevan.client.utils.callback.OrderResultCallback;
import com.calrevan.client.utils.presenter.IOrderPresenter;
import com.calrevan.client.utils.presenter.impl.IOrderPresenterImp;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.client.views.OnRefreshListener;
import com.calrevan.lib_viewshelper.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class TalkListActivity extends EkuActivity implements OrderResultCallback {

	RequestHelper dataLoader;
	IOrderPresenter diagnoseLoader;

	int pageIndex = 0;
	
	/**
	 * The preference file is named "eku_sp" plus the user id, so flags such as "isNewFinished" are
	 * kept per user.
	 */
	PreferenceStore spHelper;
	
	int pageCount;

	boolean hasMore = false;

	PullToRefreshListView listView;

	List<DiagnoseInfo> diagnoses;
	MyDiagnosingAdapter adapter;
	/**
	 * draftDiagnose is filled by loadDraftDiagnose and stays null when no local draft exists.
	 */
	DiagnoseInfo draftOrder, draftDiagnose;

	private boolean initialized = false;
	private RelativeLayout backLayout;
	private TextView backText, titleText;
	ListviewStatusView statusView;
	RelativeLayout emptyLayout;

	private RelativeLayout actionLayout;
	private TextView actionText;
	ImageView newMarkIcon;
	
	ImageView avatarImage;
	TextView nameText, timeText, statusText;

	private MessageReceiver messageReceiver;

	private OrderRefreshReceiver orderReceiver;

	private DiagnoseRefreshReceiver diagnoseReceiver;

	OrderManager orderManager;
	/**
	 * Id passed on to TalkActivity or PreDiagnosisPayActivity when an order result arrives.
	 */
	long diagnoseId;
	private com.calrevan.client.coreflow.order.OrderBusiness orderBusiness;
	int lastStatus;
	private RelativeLayout bottomLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.talk_list_activity);

		this.diagnoseLoader = new IOrderPresenterImp(this);
		this.spHelper = new PreferenceStore(this, "eku_sp" + AppConfig2.getUserId());
		this.orderManager = new OrderManager();
		this.orderBusiness = com.calrevan.client.coreflow.order.OrderBusiness.getInstance();

		this.backLayout = (RelativeLayout) this.getView(R.id.title_region_base_back_layout);
		this.backText = (TextView) this.getView(R.id.title_region_base_back_text);
		this.backText.setText("返回");
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new TalkListBackListener(this));
		this.titleText = (TextView) this.getView(R.id.title_region_base_title_text);
		this.titleText.setText(getString(R.string.talk_list_default_title_text));

		this.listView = (PullToRefreshListView) this.getView(R.id.f_talk_list_activity_talk_listview);
		this.listView.setOnRefreshListener(refreshListener);
		diagnoses = new ArrayList<DiagnoseInfo>();
		listView.setOnItemClickListener(itemClickListener);
		
		//右上角新建诊治的提醒
		actionLayout = (RelativeLayout) getView(R.id.title_region_base_action_layout);
		newMarkIcon = (ImageView) getView(R.id.title_region_base_action_new_icon);
		actionText = (TextView) getView(R.id.title_region_base_action_text);
		actionText.setText(R.string.diagnosis_new_diagnosis);
		actionLayout.setOnClickListener(new NewDiagnosisClickListener(this));
		bottomLayout = (RelativeLayout) getView(R.id.f_talk_list_activity_bottom_layout);
		emptyLayout = (RelativeLayout) getView(R.id.no_data_layout);
		nameText = (TextView) getView(R.id.f_talk_list_activity_talk_name_text);
		timeText = (TextView) getView(R.id.f_talk_list_activity_talk_time_text);
		statusText = (TextView) getView(R.id.f_talk_list_activity_talk_status_text);
		avatarImage = (ImageView) getView(R.id.f_talk_list_activity_talk_avatar_image);
		bottomLayout.setOnClickListener(new LastDiagnoseClickListener(this));
		dataLoader = new RequestHelper();
		statusView = (ListviewStatusView) getView(R.id.list_status_views);
		// The status view shows loading until the list callback answers.
		statusView.showLoading("");
		dataLoader.load(this, diagnoseListener);
		
		// Each receiver registered here is unregistered in onDestroy.
		orderReceiver = new OrderRefreshReceiver(this);
		IntentFilter intentfilter = new IntentFilter();
		// "order_refresh" is the action that PreDiagnosisPayActivity in this package broadcasts
		// from its onDestroy.
		intentfilter.addAction("order_refresh");
		intentfilter.addAction("eku_client_draft_order");
		intentfilter.addAction("com.calrevan.client.action.update_customer");
		intentfilter.addAction("eku_order_end");
		intentfilter.addAction("com.calrevan.client.action.unreadNotification");
		intentfilter.addAction("eku_client_appointment_action");
		LocalBroadcastManager.getInstance(EkuApplication.appContext).registerReceiver(orderReceiver, intentfilter);

		diagnoseReceiver = new DiagnoseRefreshReceiver(this);
		IntentFilter diagnoseFilter = new IntentFilter();
		diagnoseFilter.addAction("com.calrevan.client.action.getdiagnose");
		LocalBroadcastManager.getInstance(EkuApplication.appContext).registerReceiver(diagnoseReceiver, diagnoseFilter);
		
		messageReceiver = new MessageReceiver(this);
		IntentFilter contentFilter = new IntentFilter();
		contentFilter.addAction("com.calrevan.client.action.receivemsg");
		LocalBroadcastManager.getInstance(EkuApplication.appContext).registerReceiver(messageReceiver, contentFilter);
	}
	
	/**
	 * Field initializers run during construction, before onCreate, so this listener,
	 * refreshListener and itemClickListener are already non-null when onCreate uses them, even
	 * though they are declared below it.
	 */
	DataCallback diagnoseListener = new DiagnoseListCallback(this);

	//加载失败时隐藏列表并显示重试
	void showLoadFailed() {
		listView.setVisibility(View.GONE);
		statusView.showNetError(new TalkListRetryListener(this));
	}

	void startOrderManager() {
		// The listener is attached before start is called.
		orderManager.setListener(new OrderManagerListener(this));
		orderManager.start(this);
	}

	//读取本地草稿（id为-1）并标记为草稿订单
	DiagnoseInfo loadDraftDiagnose() {
		// Returns null, and leaves draftDiagnose null, when DiagnoseDao has no such record.
		draftDiagnose = DiagnoseDao.getDiagnose(-1L);
		if (draftDiagnose != null) {
			draftDiagnose.setWhetherDraftOrder(true);
		}
		return draftDiagnose;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Until an adapter has been set, resuming does not redraw the list.
		if (this.adapter != null) {
			this.refreshList();
		}
		// The business tag is cleared only when it equals the PUBORDER tab; any other tag is left
		// as is.
		if(orderBusiness.getTagString() !=null){
			if (orderBusiness.getTagString().equals(ModuleTab.PUBORDER.getTab())) {
				orderBusiness.setTagString(null);
			}
		}

		// Once "isNewFinished" is stored, the new-diagnosis mark is hidden. Otherwise a mark that
		// is visible is shown again through ViewUtils, and in any other state it is set to GONE.
		if (spHelper.getBoolean("isNewFinished")) {
			ViewUtils.hideView(newMarkIcon);
		} else {
			if(newMarkIcon.getVisibility() == View.VISIBLE){
				ViewUtils.showView(newMarkIcon);
			}else{
				newMarkIcon.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Requests tied to this activity are cancelled, then all three receivers from onCreate are
		// removed.
		ApiClient.cancelRequests(this);
		LocalBroadcastManager.getInstance(EkuApplication.appContext).unregisterReceiver(orderReceiver);
		LocalBroadcastManager.getInstance(EkuApplication.appContext).unregisterReceiver(diagnoseReceiver);
		LocalBroadcastManager.getInstance(EkuApplication.appContext).unregisterReceiver(messageReceiver);
	}

	final void refreshList() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public final void showLoading() {
		showProgressDialog();
	}

	@Override
	public final void onOrderResult(int result, JSONObject obj) {
		// Closes the dialog that showLoading opened.
		dismissProgressDialog();
		switch (result) {
		case 0:
			DiagnosisPayResp payResp = JSON.parseObject(obj.toJSONString(), DiagnosisPayResp.class);
			// payStatus 1 goes straight to the conversation. Any other value opens the pay screen
			// with status 0 and the parsed response under "resp".
			if (payResp.getOrder().getPayStatus() == 1) {
				Intent paidIntent = new Intent(TalkListActivity.this, TalkActivity.class);
				paidIntent.setAction("com.calrevan.client.ui.TALK");//启动TalkActivity的action
				paidIntent.putExtra("NOTIFICATION_DATA", String.valueOf(diagnoseId));
				startActivity(paidIntent);
			} else {
				// Only this branch sets msgContent, taken from the first entry of order.msgs.
				payResp.setMsgContent(obj.getJSONObject("order").getJSONArray("msgs").getJSONObject(0).toJSONString());
				Intent preIntent = new Intent(TalkListActivity.this, PreDiagnosisPayActivity.class);
				preIntent.putExtra("id", diagnoseId);
				preIntent.putExtra("status", 0);
				preIntent.putExtra("resp", payResp);
				startActivity(preIntent);
			}
			int orderMsgType = payResp.getOrder().getPayStatus();
			// A payStatus of 1 or 3 also refreshes the list; any other value leaves it as is.
			if(orderMsgType == 3 || orderMsgType == 1){
				listView.startRefreshing();
			}
			break;
		default:
			// On failure the server's "_msg" text is shown.
			ToastUtils.showToast(obj.getString("_msg"));
			break;
		}

	}

	@Override
	public final void onLoadFailed(String error) {
		dismissProgressDialog();
		ToastUtils.showToast(error);
	}
	
	
	private OnRefreshListener refreshListener = new TalkListRefreshListener(this);

	@Override
	public final void onPayInfoResult(int result, JSONObject obj) {}

	private AdapterView.OnItemClickListener itemClickListener = new DiagnoseItemClickListener(this);

}
