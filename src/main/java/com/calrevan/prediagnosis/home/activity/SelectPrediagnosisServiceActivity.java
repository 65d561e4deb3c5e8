/*
 * Runs the screen where a prediagnosis service type is picked. onCreate binds the title bar, list
 * and status views, then gives the launching intent to a SelectServicePresenter. That presenter
 * drives this activity back through the SelectServiceView methods: loading, content and retry
 * states, the list adapter, the guide dialog, and navigation to payment or the waiting room.
 * Tracking requests from the view go to a separate OrderSplitPresenter. A local broadcast
 * receiver, registered in onCreate and unregistered in onDestroy, finishes the screen when the
 * split-order-created action arrives, and the presenter's lifecycle hooks follow onResume, onStop
 * and onDestroy.
 */
package com.calrevan.prediagnosis.home.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrevan.common.AppEnvironment;
import com.calrevan.common.activity.EkuActivity;
import com.calrevan.common.utils.ClickEventUtils;
import com.calrevan.common.utils.ToastUtils;
import com.calrevan.lib_viewshelper.ListviewStatusView;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.R;
import com.calrevan.prediagnosis.home.adapter.ServiceTypeAdapter;
import com.calrevan.prediagnosis.home.adapter.ServiceTypeGuidAdapter;
import com.calrevan.prediagnosis.home.callback.DataLoadedListener;
import com.calrevan.prediagnosis.home.presenter.PageActionCallback;
import com.calrevan.prediagnosis.home.presenter.TrackingCallback;
import com.calrevan.prediagnosis.home.presenter.impl.OrderSplitPresenter;
import com.calrevan.prediagnosis.home.presenter.impl.SelectServicePresenter;
import com.calrevan.prediagnosis.home.view.OrderSplitView;
import com.calrevan.prediagnosis.home.view.SelectServiceView;
import com.calrevan.prediagnosis.home.view.viewflow.ViewFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectPrediagnosisServiceActivity extends EkuActivity implements SelectServiceView, OrderSplitView {
	/**
	 * Intent extra key names, exposed as public static fields for code that builds or reads this
	 * screen's intent.
	 */
	public static String EXTRA_AUDIO = "INTENT_KEY_AUDIO";
	public static String EXTRA_SERVICE_ITEM = "INTENT_KEY_SERVICE_ITEMT";
	public static String EXTRA_REQUEST_PARAMETER = "INTENT_KEY_REQUEST_PARAMETER";
	public static String EXTRA_SUB_GROUP_ID = "INTENT_KEY_SUB_GROUP_ID";
	public static String EXTRA_PRICE_CONFIG_VO_LIST = "INTENT_KEY_PRICE_CONFIG_VO_LIST";
	public static String EXTRA_OLD_ORDER_ID = "INTENT_KEY_OLD_ORDER_ID";
	public static String EXTRA_SOURCE_TYPE="INTENT_KEY_SOURCE_TYPE";


	RelativeLayout leftLayout;
	TextView leftText;
	TextView titleText;
	ListView contentList;
	ScrollView scrollPanel;
	ListviewStatusView statusView;

	/**
	 * Declared as PageActionCallback but built as a SelectServicePresenter that receives this
	 * activity both as context and as its view.
	 */
	private PageActionCallback servicePresenter;
	private TrackingCallback sickInfoPresenter;
	private OrderCreatedReceiver orderCreatedReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_prediagnosis_service);
		leftLayout = (RelativeLayout) this.findViewById(R.id.left_layout);
		leftText = (TextView) this.findViewById(R.id.left_text);
		titleText=(TextView) this.findViewById(R.id.common_title_name);
		contentList=(ListView)findViewById(R.id.contentPanel);
		scrollPanel=(ScrollView)findViewById(R.id.scrollPanel);
		statusView=(ListviewStatusView)findViewById(R.id.lv_status_view); 
		
		titleText.setText(getString(R.string.select_service_title));
		leftText.setText(getString(R.string.evaluate_back));
		leftLayout.setOnClickListener(SelectServiceBackClickListener.create(this));
		contentList.setOnItemClickListener(SelectServiceItemClickListener.create(this));
		// Views are looked up before the presenter is created and handed the intent, so any view
		// callback it makes from handleIntent finds them already bound.
		servicePresenter = new SelectServicePresenter(this,this);
		servicePresenter.handleIntent(getIntent());

		sickInfoPresenter=new OrderSplitPresenter(this);
		orderCreatedReceiver=new OrderCreatedReceiver();
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.calrevan.client.ui.SPLIT_ORDER_CREATED");
		// Registered on the application context from PrediagnosisContext; onDestroy unregisters
		// through the same LocalBroadcastManager, keeping registration and removal paired.
		LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).registerReceiver(orderCreatedReceiver, filter);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The presenter's onStart runs on every return to the foreground, not only on the first
		// display.
		servicePresenter.onStart();
	}

	/**打开子页面*/
	final void openPageType(int position) {
		// Forwards the tapped list position to the presenter, with this activity as the context it
		// opens the sub-page from.
		servicePresenter.openPageType(this,position);
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Both leaving via onUserLeaveHint and onBackPressed log event 53, and only the "type"
		// value tells the two exits apart.
		HashMap value = new HashMap();
		value.put("type", "系统home键");
		ClickEventUtils.onEvent(53, value);
	}

	@Override
	public final void showLoading() {
		// Loading and content states are exclusive: loading hides the scroll panel and shows the
		// status view, and showContent reverses that.
		scrollPanel.setVisibility(View.GONE);
		statusView.setVisibility(View.VISIBLE);
		statusView.showLoading("");
	}

	@Override
	public final  void showContent(){
        statusView.setVisibility(View.GONE);
        scrollPanel.setVisibility(View.VISIBLE);
		// Switching to content also calls the presenter's onPause.
		servicePresenter.onPause();
	}

	@Override
	public final void setRetryListener(View.OnClickListener retryListener) {
		// Shows the network-error state with the given retry listener and leaves the scroll
		// panel's visibility as it was.
		statusView.showNetError(retryListener);
	}

	@Override
	public final void showGuide(final DataLoadedListener dataLoadedListener) {
		// Skips building the guide dialog when the activity is already finishing.
		if(this!=null&&!isFinishing()) {
			final Dialog dialog = new AlertDialog.Builder(this).create();
			LayoutInflater inflater1= LayoutInflater.from(AppEnvironment.getContext());
			View convertView = inflater1.inflate(R.layout.service_type_select_guide, null);
			LayoutInflater inflater = LayoutInflater.from(AppEnvironment.getContext());
			final View v1 = inflater.inflate(R.layout.service_type_select_guid_01, null);
			final View v2 = inflater.inflate(R.layout.service_type_select_guid_02, null);
			ArrayList<View> views = new ArrayList<View>();
			views.add(v1);
			views.add(v2);

			ServiceTypeGuidAdapter mAdapter = new ServiceTypeGuidAdapter(views);
			ViewFlow mViewFlow = (ViewFlow) convertView.findViewById(R.id.guide_viewflow);
			mViewFlow.setAdapter(mAdapter);
			mViewFlow.setLeftScrollable(false);
			// The side buffer equals the page count, which is 2 here. Left scrolling is off, and
			// the flow opens on the first page.
			mViewFlow.setmSideBuffer(views.size());
			mViewFlow.setSelection(0);

			// The OK button is found on the second guide page, while the close button is on the
			// outer layout, so OK can only be reached after moving to page two.
			TextView tv_ok = (TextView) v2.findViewById(R.id.tv_ok);
			TextView mClose = (TextView) convertView.findViewById(R.id.close);
			dialog.setCanceledOnTouchOutside(false);
			// The back key, the OK button and the close button all dismiss the dialog and then
			// call onDataLoaded, so the listener runs however the guide is left.
			dialog.setOnKeyListener(GuideKeyListener.create(this, dialog, dataLoadedListener));
			tv_ok.setOnClickListener(GuideConfirmClickListener.create(this,dialog,dataLoadedListener));
			mClose.setOnClickListener(GuideCloseClickListener.create(this,dialog,dataLoadedListener));
			dialog.show();
			// The content view is set after show(), replacing the default AlertDialog body with
			// the inflated guide layout.
			dialog.setContentView(convertView);
		}
	}

	/**返回键关闭引导*/
	static boolean onGuideKey(Dialog dialog, DataLoadedListener dataLoadedListener, int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			dataLoadedListener.onDataLoaded();
		}
		// Returning false leaves the key event unconsumed, so the dialog's own back handling still
		// runs after this.
		return false;
	}

	static void onGuideConfirmed(Dialog dialog, DataLoadedListener dataLoadedListener) {
		dialog.dismiss();
		dataLoadedListener.onDataLoaded();
	}

	static void onGuideClosed(Dialog dialog, DataLoadedListener dataLoadedListener) {
		dialog.dismiss();
		dataLoadedListener.onDataLoaded();
	}

	@Override
	public final void setServiceAdapter(ServiceTypeAdapter adapter) {
		// The adapter is built by the presenter; this activity only attaches it to the list.
		contentList.setAdapter(adapter);
	}

	@Override
	public final void showToast(String msg) {
		ToastUtils.showToast(msg);
	}
	@Override
	public final void openPayPage(Intent intent) {
	}

	@Override
	public final void openWaitingRoom(Intent intent) {
		// setFlags replaces any flags the presenter put on the intent. The following finish()
		// takes this screen off the back stack.
		intent.setClass(SelectPrediagnosisServiceActivity.this,WaitingRoomActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		startActivity(intent);
		finish();
	}

	@Override
	public final void showError(String message) {

	}

	@Override
	public final void openPayPage(Intent intent,Long orderId) {
		HashMap value = new HashMap();
		value.put("type", "预诊类型选择页");
		ClickEventUtils.onEvent(55, value);
		// The order id travels under the "intent:couponDetailsId" extra. Unlike openWaitingRoom,
		// this screen stays open, so back from payment returns here.
		intent.putExtra("intent:couponDetailsId",orderId);
		intent.setClass(SelectPrediagnosisServiceActivity.this,
				PreDiagnosisPayActivity.class);
		SelectPrediagnosisServiceActivity.this.startActivity(intent);
	}

	@Override
	public final void closePage() {
		finish();
	}

	@Override
	public final void sendRequest(Map<String,String> params,Object[] context) {
		// Forwards the parameters to OrderSplitPresenter.trackEvent, with this activity passed
		// along.
		sickInfoPresenter.trackEvent(this,params,context);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(servicePresenter!=null){
			servicePresenter.onDestroy();
		}
		// Unregisters the receiver added in onCreate, using the same manager instance.
		LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).unregisterReceiver(orderCreatedReceiver);
	}
	@Override
	protected void onStop() {
		super.onStop();
		if(servicePresenter!=null){
			servicePresenter.onStop();
		}
		
	}


	
	@Override
	public void onBackPressed() {
		// super.onBackPressed runs first, so the event is logged while the activity is already
		// finishing.
		super.onBackPressed();
		HashMap value = new HashMap();
		value.put("type", "back键");
		ClickEventUtils.onEvent(53, value);
	}

	final class OrderCreatedReceiver extends BroadcastReceiver{

		@Override
		public final void onReceive(Context context, Intent intent) {
			// Any broadcast carrying this action finishes the enclosing activity.
			if(intent.getAction().equals("com.calrevan.client.ui.SPLIT_ORDER_CREATED")){
				finish();
			}
		}
	}

}
