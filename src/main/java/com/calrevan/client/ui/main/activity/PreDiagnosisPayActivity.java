/*
 * Shows one pre-diagnosis order and lets the user pay for it, cancel it, or follow its refund. The
 * order comes ready-made from the launching intent or saved state. Otherwise the order presenter
 * fetches it, and its callbacks wrap the result in payResp and call showStatusPage. The numeric
 * orderStatus drives the whole screen: updateStatusView sets the title and the top-right action,
 * and showStatusPage picks the pay fragment, the paid-out fragment, or a jump to TalkActivity. Pay
 * presenter callbacks later move the order to status 2 or 3 and swap in the paid-out fragment.
 */
package com.calrevan.client.ui.main.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.EkuApplication;
import com.calrevan.client.R;
import com.calrevan.client.commons.AppConfig;
import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.client.entity.DiagnoseInfo;
import com.calrevan.client.entity.FindDetailBean;
import com.calrevan.client.net.ApiClient;
import com.calrevan.client.ui.base.BaseFragmentActivity;
import com.calrevan.client.ui.diagnose.activity.TalkActivity;
import com.calrevan.client.ui.fragment.DiagnosisPayFragment;
import com.calrevan.client.ui.fragment.DiagnosisPayOutFragment;
import com.calrevan.client.ui.main.bean.DiagnosisPayResp;
import com.calrevan.client.ui.main.bean.OrderBean;
import com.calrevan.client.ui.me.activity.RefundDetailActivity;
import com.calrevan.client.utils.StringUtils;
import com.calrevan.client.utils.ToastUtils;
import com.calrevan.client.utils.callback.PayCallback2;
import com.calrevan.client.utils.callback.OrderResultCallback;
import com.calrevan.client.utils.presenter.IOrderPresenter;
import com.calrevan.client.utils.presenter.IPayPresenter;
import com.calrevan.client.utils.presenter.impl.IOrderPresenterImp;
import com.calrevan.client.utils.presenter.impl.IPayPresenterImp;
import com.calrevan.client.views.ListviewStatusView;

public class PreDiagnosisPayActivity extends BaseFragmentActivity implements View.OnClickListener,PayCallback2,OrderResultCallback{

	private ListviewStatusView statusView;
	
	private TextView statusText, titleText;
	private RelativeLayout backLayout, actionLayout;
	private TextView actionText;
	
	private DiagnosisPayFragment payFragment;
	private DiagnosisPayOutFragment payOutFragment;
	/**
	 * Order id from the "id" extra, 0 when absent; in that case loading falls back to the
	 * diagnosis did.
	 */
	long orderId;
	/**
	 * Status code read by all display logic: 0, 4 and 5 show the pay fragment, 2, 3, 6 and 7 the
	 * paid-out fragment, and 1 hands off to TalkActivity. Besides being read from intents and
	 * saved state, it is written by onPayInfoResult and by updateStatusView.
	 */
	private int orderStatus;
	
	IOrderPresenter orderPresenter;
	IPayPresenter payPresenter;
	/**
	 * Current order response; read by showStatusPage, showPayOutFragment and onPaySuccess, and
	 * saved across recreation.
	 */
	DiagnosisPayResp payResp;
	/**
	 * Kept from the cancel dialog so onPaySuccess can dismiss that dialog.
	 */
	CommonDialogBuilder dialogBuilder;
	DiagnoseInfo diagnoseInfo;
	
	/**
	 * Only forwarded into the pay fragment's arguments; -1 when the intent lacks it.
	 */
	private int reviewBackType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prediagnosis_pay);
		Intent intent=getIntent();
		orderId=intent.getLongExtra("id", 0);
		orderStatus=intent.getIntExtra("status", -1);
		payResp=(DiagnosisPayResp)intent.getSerializableExtra("resp");
		diagnoseInfo=(DiagnoseInfo)intent.getSerializableExtra("my_diagnose");
		reviewBackType= intent.getIntExtra("reviewBackType", -1);
		backLayout = (RelativeLayout) this.findViewById(R.id.title_region_base_back_layout);
		titleText = (TextView) this.findViewById(R.id.title_region_base_back_text);
		statusText = (TextView) this.findViewById(R.id.title_region_base_title_text);
		actionText = (TextView) findViewById(R.id.title_region_base_action_text);
		actionLayout = (RelativeLayout) findViewById(R.id.title_region_base_action_layout);
		statusView = (ListviewStatusView) findViewById(R.id.list_status_views);
        backLayout.setOnClickListener(this);
        actionLayout.setOnClickListener(this);
        titleText.setText(getString(R.string.pre_pay_default_title_text));
        actionText.setText(getString(R.string.common_text_cancel));
        actionLayout.setVisibility(View.GONE);
        orderPresenter = new IOrderPresenterImp(this);
        payPresenter = new IPayPresenterImp(this);
        // On a fresh start with no response in the intent, the order is fetched and the intent
        // status sets a provisional title; a missing status (-1) falls to the empty-title branch
        // of updateStatusView.
        if (savedInstanceState == null) {
        	if (payResp == null) {
        		if (orderId > 0) {
        			orderPresenter.loadOrder(this, orderId);
        		} else {
        			orderPresenter.loadOrder(this, diagnoseInfo.getDid());
        		}
        		updateStatusView(orderStatus);
        	} else {
        		// A response from the intent is used as is, so no request is made and the intent
        		// status alone picks the page.
        		statusView.hideStatus();
        		showStatusPage();
        	}
		} else {
			// On recreation, what onSaveInstanceState wrote is read back, and the id falls back to
			// the intent value; showStatusPage is not called, so no new fragment is built here.
			orderStatus = savedInstanceState.getInt("status", 0);
			orderId = savedInstanceState.getLong("id", orderId);
			payResp = (DiagnosisPayResp) savedInstanceState.getSerializable("resp");
			actionLayout.setVisibility(View.VISIBLE);
			updateStatusView(orderStatus);
			statusView.hideStatus();
		}
        ShareSDK.initSDK(this); 
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These three keys are read back in onCreate when savedInstanceState is non-null.
		outState.putSerializable("resp", payResp);
		outState.putLong("id", orderId);
		outState.putInt("status", orderStatus);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A missing status defaults to 0 here, so the title reads as a new order and the cancel
		// action shows until the reload answers.
		orderId=intent.getLongExtra("id", 0);
		orderStatus=intent.getIntExtra("status", 0);
		FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction fragmentTransaction=fragmentManager.beginTransaction();
		// Old fragments are removed before the reload so the previous order's page does not stay
		// under the new one.
		if (payFragment != null) {
			fragmentTransaction.remove(payFragment);
        }
		if (payOutFragment != null) {
			fragmentTransaction.remove(payOutFragment);
        }
		fragmentTransaction.commit();
		if (orderId > 0) {
			orderPresenter.loadOrder(this, orderId);
		} else {
			orderPresenter.loadOrder(this, diagnoseInfo.getDid());
		}
		updateStatusView(orderStatus);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Sent locally on every close; TalkListActivity registers its OrderRefreshReceiver for
		// this same action string.
		Intent intent = new Intent("order_refresh");
		intent.putExtra("order_refresh", true);
		LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(intent);
		// Requests issued with this activity are cancelled as it goes away.
		ApiClient.cancelRequests(this);	
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_region_base_back_layout://返回
			finish();
			break;
		case R.id.title_region_base_action_layout:
			// The action button follows the status last set by updateStatusView: 0 offers
			// cancelling the order, 5 and 6 offer a call to the service phone, and 7 opens the
			// refund details. Any other status does nothing.
			if (orderStatus == 0) {
				dialogBuilder = new CommonDialogBuilder();
				dialogBuilder.showDialog(this, getString(R.string.common_dialog_title_message),
						getString(R.string.diagnosis_detail_cancel_order_message), 
						getString(R.string.diagnosis_detail_cancel_order_action), 
						getString(R.string.pre_diagnosis_cancel_order_action), 
						new PositiveClickListener(this));
			} else if (orderStatus == 5 || orderStatus == 6) {
				CommonDialogBuilder builder = new CommonDialogBuilder();
				builder.showDialog(this, getString(R.string.common_dialog_title_message),
						String.format(getString(R.string.refunding_dialog_message), AppConfig.getInstance().getServicePhone()),
						getString(R.string.common_call_text),
						getString(R.string.refunding_dialog_call_action), 
						new RefundingClickListener(this));
			} else if (orderStatus == 7) {
				Intent detailIntent = new Intent(this, RefundDetailActivity.class);
				FindDetailBean findDetailBean = new FindDetailBean();
				findDetailBean.fromType = 1;
				findDetailBean.orderId = orderId;
				findDetailBean.type = 1;
				detailIntent.putExtra("intent_data", findDetailBean);
				startActivity(detailIntent);
			}
			break;
		default:
			break;
		}
		
	}
	
	//打开拨号界面，号码为客服电话
	void dialServicePhone() {
		// ACTION_DIAL only fills in the dialer and leaves placing the call to the user.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppConfig.getInstance().getServicePhone()));
		startActivity(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	switch (keyCode) {
			// Back is consumed and finishes the screen directly, the same as the title back
			// button.
			case KeyEvent.KEYCODE_BACK:
				finish();
				return true;
			default:
				return super.onKeyDown(keyCode, event);
    	}
	}
	
	
	@Override
	public void showLoading() {
		statusView.showLoadingText(getString(R.string.list_loadingview_loading));
	}

	@Override
	public void onOrderResult(int result, JSONObject obj) {
		// Result 0 means the order loaded; any other value shows the error title and the retry
		// view.
		switch (result) {
		case 0:
			statusView.hideStatus();
			try {
				// The price is copied into needPrice on its own, apart from the bean parse. If
				// parsing fails, a toast and the retry view are shown.
				OrderBean myOrder = JSON.parseObject(obj.toJSONString(), OrderBean.class);
				myOrder.setNeedPrice(obj.getDoubleValue("price"));
				payResp = new DiagnosisPayResp();
				payResp.setOrder(myOrder);
				// orderStatus is not recomputed from the loaded order, so the page follows the
				// status from the intent or the last updateStatusView call.
				showStatusPage();
			} catch (Exception e) {
				ToastUtils.showToast("数据错误！");
				showRetry();
			}
			break;
		default:
			statusText.setText(getString(R.string.common_loading_error));
			showRetry();
			break;
		}
	}

	@Override
	public void onPayInfoResult(int result, JSONObject obj) {
		switch (result) {
		case 0:
			statusView.hideStatus();
			payResp = JSON.parseObject(obj.toJSONString(), DiagnosisPayResp.class);
			// msgContent is the first entry of order.msgs, serialized back to a JSON string.
			payResp.setMsgContent(obj.getJSONObject("order").getJSONArray("msgs").getJSONObject(0).toJSONString());
			// Checked in order: a payment in progress on an unpaid order whose prediagnosisStatus
			// is 0 gives 5. Otherwise a refund gives 7 when newRefundMark is 1, else 6. Otherwise
			// the server payStatus is used as is. Example: isHaveRefund 1 with newRefundMark 0
			// gives 6, the refunding title with the paid-out fragment.
			if (payResp.getOrder().isWhetherPaying() && payResp.getOrder().getPayStatus() == 0 && payResp.getOrder().getPrediagnosisStatus() == 0) {
				orderStatus = 5;
			} else {
				if (payResp.getOrder().getIsHaveRefund() == 1) {
					if (payResp.getOrder().getNewRefundMark() == 1) {
						orderStatus = 7;
					} else {
						orderStatus = 6;
					}
				} else {
					orderStatus = payResp.getOrder().getPayStatus();
				}
			}
			showStatusPage();
			break;
		default:
			statusText.setText(getString(R.string.common_loading_error));
			showRetry();
			break;
		}
	}
	
	private void showStatusPage() {
		updateStatusView(orderStatus);
		// Statuses 0, 4 and 5 get the pay fragment with the full argument set. A status in none of
		// the three branches only gets its title updated.
		if (orderStatus == 4 || orderStatus == 5 || orderStatus == 0) {
			payFragment = new DiagnosisPayFragment();
			Bundle bundle = new Bundle();
			bundle.putLong("id", orderId);
			bundle.putSerializable("data", payResp);
			bundle.putInt("status", orderStatus);
			bundle.putSerializable("my_diagnose", diagnoseInfo);
			bundle.putInt("reviewBackType", reviewBackType);
			payFragment.setArguments(bundle);
			replaceFragment(R.id.activity_predignois_pay_fragment_region, payFragment, "DiagnosisPayFragment");
		} else if (orderStatus == 2 
				|| orderStatus == 3 
				|| orderStatus == 6
				|| orderStatus == 7) {
			showPayOutFragment();
		} else if (orderStatus == 1) {
			Intent paidIntent = new Intent(this, TalkActivity.class);
			// TalkActivity is opened with this action and with the order id as a String under
			// NOTIFICATION_DATA; this screen then finishes, so back does not return to it.
			paidIntent.setAction("com.calrevan.client.ui.TALK");//启动TalkActivity的action
			paidIntent.putExtra("NOTIFICATION_DATA", String.valueOf(orderId));
			startActivity(paidIntent);
			finish();
		}
	}
	
	private void showPayOutFragment() {
		// A new fragment is built on each call and replaces whatever fills the fragment region; it
		// receives only the id and the response, not the status.
		payOutFragment = new DiagnosisPayOutFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("id", orderId);
		bundle.putSerializable("data", payResp);
		payOutFragment.setArguments(bundle);
		replaceFragment(R.id.activity_predignois_pay_fragment_region, payOutFragment, "DiagnosisPayOutFragment");
	}

	@Override
	public void onLoadFailed(String error) {
		showRetry();
	}
	
	private void showRetry() {
		statusView.showErrorView(new RetryListener(this));
	}
	
	@Override
	public void showPayLoading() {
		// The progress dialog stays up until onPaySubmitResult, onPayError or onPaySuccess
		// dismisses it.
		showProgressDialog(true);
	}
	
	@Override
	public void onPaySubmitResult(int result, JSONObject obj) {
		dismissProgressDialog();
		switch (result) {
		case 0://提交成功
			// Success shows status 2 and broadcasts "com.calrevan.client.action.getdiagnose", which
			// TalkListActivity listens for.
			updateStatusView(2);
			actionLayout.setVisibility(View.GONE);
			showPayOutFragment();
			Intent sendIntent = new Intent();
			sendIntent.setAction("com.calrevan.client.action.getdiagnose");
			LocalBroadcastManager.getInstance(EkuApplication.appContext).sendBroadcast(sendIntent);
			break;
		default:
			// On failure the server message is shown and the page stays as it was.
			ToastUtils.showToast(StringUtils.getMessage(obj));
			break;
		}
	}

	@Override
	public void onPayError(String error) {
		dismissProgressDialog();
		ToastUtils.showToast(error);
	}
	
	public final void onPaySuccess() {
		dismissProgressDialog();
		// Closes the cancel dialog if one was opened, then marks the order paid (3) in both the
		// title and payResp before showing the paid-out fragment.
		if (dialogBuilder != null) {
			((Dialog) dialogBuilder.getDialogWeakReference().get()).dismiss();
		}
		updateStatusView(3);
		actionLayout.setVisibility(View.GONE);
		payResp.getOrder().setPayStatus(3);
		showPayOutFragment();
	}
	
	private void updateStatusView(int orderStatus) {
		// This also writes the field, so callers passing a literal such as 2 or 3 change what the
		// action button later does.
		this.orderStatus = orderStatus;
		// The action is hidden first and shown again only for 0, 5, 6 and 7; status 3 uses
		// INVISIBLE, which keeps its space in the title bar.
		actionLayout.setVisibility(View.GONE);
		if (orderStatus == 0) {
			statusText.setText(getString(R.string.diagnosis_details_create_order_text));
			actionLayout.setVisibility(View.VISIBLE);
			actionText.setText(getString(R.string.common_text_cancel));
		} else if (orderStatus == 4) {
			statusText.setText(getString(R.string.diagnosis_details_end_text));
			actionLayout.setVisibility(View.GONE);
		} else if (orderStatus == 3) {
			statusText.setText(getString(R.string.order_list_payed_title_text));
			actionLayout.setVisibility(View.INVISIBLE);
		} else if (orderStatus == 6) {
				statusText.setText(getString(R.string.order_list_refund_title_text));
				actionLayout.setVisibility(View.VISIBLE);
				actionText.setText(getString(2131165429));
		} else if (orderStatus == 2) {
			statusText.setText(getString(R.string.order_list_complete_title_text));
		} else if (orderStatus == 5){
			statusText.setText(getString(R.string.order_list_not_pay_title_text));
			actionLayout.setVisibility(View.VISIBLE);
			actionText.setText(getString(2131165429));
		} else if (orderStatus == 7) {
			statusText.setText(getString(R.string.order_list_refund_title_text));
			actionLayout.setVisibility(View.VISIBLE);
			actionText.setText(getString(R.string.common_text_view_refunds));
		} else {
			// Any other code, including -1 from a missing intent extra, clears the title.
			statusText.setText("");
		}
	}

}
