/*
 * Loads the user's order history and hands it to an OrderHistoryView. showLoading starts the fetch
 * with this object as the callback, and onStart, onSuccess, onError and onFail then update the
 * view, while hideLoading hides its loading indicator. onSuccess turns the reply's orders array
 * into typed EkuOrder subclasses chosen by serviceOrderType and may show a history hint. retryLoad
 * drops the view reference, after which the callbacks no longer touch a view.
 */
package com.calrevan.prediagnosis.home.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.EkuOrder;
import com.calrevan.common.reminder.MsgRemindHelper;
import com.calrevan.prediagnosis.PrediagnosisApi;
import com.calrevan.prediagnosis.home.bean.Face2FaceHisotryOrderModel;
import com.calrevan.prediagnosis.home.bean.PhysicalOrder;
import com.calrevan.prediagnosis.home.bean.PublicOrder;
import com.calrevan.prediagnosis.home.callback.RecordCallback;
import com.calrevan.prediagnosis.home.presenter.LoadingCallback;
import com.calrevan.prediagnosis.home.view.OrderHistoryView;

import java.util.ArrayList;

/**
 * 历史订单页面UI交互实现类
 *
 */
public final class OrderHistoryPresenter implements RecordCallback, LoadingCallback {
	/**
	 * Set to null by retryLoad; each callback checks it before use.
	 */
	private OrderHistoryView view;

	public OrderHistoryPresenter(OrderHistoryView view) {
		this.view = view;
	}

	@Override
	public final void showLoading(Context context) {
		PrediagnosisApi.fetchMyOrders(context, this);
	}

	@Override
	public final void hideLoading() {
		if (view != null) {
			view.hideLoadingView();
		}
	}

	@Override
	public final void onSuccess(JSONObject data) {
		if (data != null && view != null) {
			ArrayList<EkuOrder> orderArray = new ArrayList<EkuOrder>();
			try {
				// A missing orders key leaves showOrders uncalled, but the history counts below
				// are still checked.
				JSONArray serviceOrderArray = data.getJSONArray("orders");
				if (serviceOrderArray != null) {
					for (int i = 0; i < serviceOrderArray.size(); i++) {
						// getIntValue gives 0 when serviceOrderType is absent; an entry whose type
						// matches none of the four constants leaves object null and is skipped, so
						// five entries with one unknown type show four orders.
						int serviceOrderType = serviceOrderArray.getJSONObject(i).getIntValue("serviceOrderType");
						JSONObject order = serviceOrderArray.getJSONObject(i);
						EkuOrder object = null;
						if (serviceOrderType == EkuOrder.ORDER_TYPE_PREDIAGNOSIS) {
							// Each entry is serialized back to text and parsed again into the
							// subclass for its type.
							object = JSON.parseObject(order.toJSONString(), DiagnoseInfo.class);
						} else if (serviceOrderType == EkuOrder.ORDER_TYPE_PUBLISH) {
							object = JSON.parseObject(order.toJSONString(), PublicOrder.class);
						} else if (serviceOrderType == EkuOrder.ORDER_TYPE_FACE_TO_FACE) {
							object = JSON.parseObject(order.toJSONString(), Face2FaceHisotryOrderModel.class);
						} else if (serviceOrderType == EkuOrder.ORDER_TYPE_PHYSICAL) {
							object = JSON.parseObject(order.toJSONString(), PhysicalOrder.class);
						}
						if (object != null) {
							orderArray.add(object);
						}
					}
					view.showOrders(orderArray);
				}
				// Each missing count field reads as 0.
				final boolean hasCount = MsgRemindHelper.checkHistoricalCounts(data.getIntValue("historyPreOrderCount"),
						 data.getIntValue("historyFaceToFaceOrderCount"),
						 data.getIntValue("historyCustomerPreOrderCount"),
						 data.getIntValue("historyHealthCheckOrderCount"));
				if (hasCount) {
					view.showHistoryHint();
				}
			} catch (Exception e) {
				// A parse failure inside the loop means showOrders is never called for this reply,
				// and the hint check is skipped as well.
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onError(final String errorMsg) {
		if (view != null) {
			view.showError(errorMsg);
		}
	}

	@Override
	public final void onStart() {
		if (view != null) {
			view.showLoadingView();
		}
	}

	@Override
	public final void onFail(String errorMsg) {
		if (view != null) {
			view.showError(errorMsg);
		}
	}

	@Override
	public final void retryLoad() {
		view = null;
	}
}
