/*
 * Submits a split-pay request and routes the user by the reply. trackEvent stores the request
 * parameters and starts the request with this object as the callback; onTrackStart shows progress,
 * and onTrackResult or showTrackError dismiss it and report the outcome. On success it records
 * whether the reply's user has a subgroupId, then opens the waiting room for an existing order or
 * the pay page with the returned price options. onTrackEnd drops the view so that later callbacks
 * change nothing on screen.
 */
package com.calrevan.prediagnosis.home.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.SelectServiceItem;
import com.calrevan.common.utils.MessageUtils;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.prediagnosis.PrediagnosisApi;
import com.calrevan.prediagnosis.PrediagnosisContext;
import com.calrevan.prediagnosis.home.activity.SelectPrediagnosisServiceActivity;
import com.calrevan.prediagnosis.home.presenter.TrackingCallback;
import com.calrevan.prediagnosis.home.view.OrderSplitView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 订单拆分UI交互实现类
 *
 */
public final class OrderSplitPresenter implements TrackingCallback {
	private OrderSplitView view;
	private Map<String, String> params;

	public OrderSplitPresenter(OrderSplitView view) {
		this.view = view;
	}

	@Override
	public final void trackEvent(Context context, Map<String, String> requestParams, Object[] files) {
		this.params = requestParams;
		PrediagnosisApi.fetchSplitPayInfo(context, requestParams, files, this);
	}

	@Override
	public final void onTrackStart() {
		if (view != null) {
			view.showProgress();
		}
	}

	@Override
	public final void onTrackResult(int code, JSONObject data) {
		// Code 0 is success; 1023 shows the reply's message through MessageUtils as an error, and
		// any other code toasts the reply's _msg.
		if (code == 0) {
			if (data != null) {
				JSONObject user = data.getJSONObject("user");
				boolean split = false;
				// Only the presence of the subgroupId key sets the split flag, not its value.
				if (user != null && user.containsKey("subgroupId")) {
					split = true;
				}
				// The flag is kept per user, in a store whose name ends with the user id.
				PrefsStore.getInstance().useStore("RMS_SERVICE_TYPE_IS_SPLIT" + AppSettings.getInstance().getUserId())
						   .putBoolean("RMS_SERVICE_TYPE_IS_SPLIT", split);

				// A non-split reply is expected to carry an order object, whose id goes to the
				// waiting room with intent_source 1.
				if (!split) {
					String orderStr = data.getJSONObject("order").toJSONString();
					DiagnoseInfo myDiagnose = JSONObject.parseObject(orderStr, DiagnoseInfo.class);
					if (view != null && myDiagnose != null) {
						view.dismissProgress();
						final Intent intent = new Intent();
						intent.putExtra("intent_pub_order_id", myDiagnose.getId());
						intent.putExtra("intent_source", 1);
						view.openWaitingRoom(intent);
					}
				} else {
					// Read with getIntValue and widened to long.
					long subgroupId = user.getIntValue("subgroupId");
					if (data.containsKey("order")) {
						if (view != null) {
							view.dismissProgress();
							// Only orderType 2 fills the intent; any other type opens the waiting
							// room with an empty intent and sends no broadcast.
							long orderType = data.getIntValue("orderType");
							Intent intent = new Intent();
							boolean sendBroadcast = false;
							if (orderType == 2) {
								String orderStr = data.getJSONObject("order").toJSONString();
								DiagnoseInfo myDiagnose = JSONObject.parseObject(orderStr, DiagnoseInfo.class);
								// A split order with an oldOrderId of 0 or less sends the
								// SPLIT_ORDER_CREATED local broadcast before the waiting room
								// opens.
								sendBroadcast = myDiagnose.getOldOrderId() <= 0;
								intent.putExtra("intent_pub_order_id", myDiagnose.getId());
								intent.putExtra("from_order_type_key", 100);
							}
							if (sendBroadcast) {
								final Intent splitIntent = new Intent()
										.setAction("com.calrevan.client.ui.SPLIT_ORDER_CREATED");
								LocalBroadcastManager.getInstance(PrediagnosisContext.getContext()).sendBroadcast(splitIntent);
							}

							view.openWaitingRoom(intent);
						}
					} else {
						// With no order in the reply, each priceConfigVoList entry becomes a
						// SelectServiceItem handed to the pay page.
						ArrayList<SelectServiceItem> serviceItems = new ArrayList<>();
						JSONArray array = data.getJSONArray("priceConfigVoList");
						if (array != null) {
							for (int i = 0; i < array.size(); i++) {
								final SelectServiceItem item = JSON.parseObject(array.getString(i), SelectServiceItem.class);
								serviceItems.add(item);
							}
						}

						final Intent intent = new Intent();
						// The price list extra is set only when the list is non-empty, while the
						// subgroup id is always sent.
						if (serviceItems.size() > 0) {
							intent.putExtra(SelectPrediagnosisServiceActivity.EXTRA_PRICE_CONFIG_VO_LIST, serviceItems);
						}
						intent.putExtra(SelectPrediagnosisServiceActivity.EXTRA_SUB_GROUP_ID, subgroupId);
						if (view != null) {
							view.dismissProgress();
							view.openPayPage(intent);
						}
					}
				}
			}
		} else if (code == 1023) {
			if (view != null) {
				view.dismissProgress();
				view.showError(MessageUtils.getMsg(data));
			}
		} else {
			final String msg = data.getString("_msg");
			if (view != null) {
				view.dismissProgress();
				view.showToast(msg);
			}
		}
	}

	@Override
	public final void showTrackError(final String errorMsg) {
		if (view != null) {
			view.dismissProgress();
			view.showToast(errorMsg);
		}
	}

	@Override
	public final void onTrackEnd() {
		// With the view gone, every view check in the callbacks fails, so late replies leave the
		// screen untouched.
		view = null;
	}
}
