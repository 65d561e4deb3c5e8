/*
 * Chooses the DiagnoseInfo for an order from the orderType string saved in the "order" preference
 * store and from the intent extras. Callers set the intent, the OrderBusiness and the listener on
 * the shared instance through the chained setters before calling resolve, which reads all three. A
 * draft order also passes the messages from OrderMessageStore.getMessages(-1L) to the listener. An
 * empty-appointment order falls back to the diagnosis cached in OrderBusiness when the intent has
 * no extra. Each extra that resolve uses is removed from the intent.
 */
package com.calrevan.prediagnosis.model;

import android.content.Intent;
import android.text.TextUtils;

import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.OrderType;
import com.calrevan.common.database.OrderMessageStore;
import com.calrevan.common.utils.PrefsStore;

import java.util.ArrayList;

public final class OrderDiagnoseResolver {
	private DiagnoseInfo diagnoseInfo;
	private DiagnoseInfo resolvedDiagnose;
	private OrderBusiness orderBusiness;
	private PrefsStore orderConfig = PrefsStore.getInstance().useStore("order");
	private Intent intent;
	private MessageCallback listener;

	public final DiagnoseInfo resolve() {
		String rlt_orderType;
		rlt_orderType = orderConfig.getString("orderType");
		// When orderType is empty or matches neither type, no branch runs and the value stored by
		// the previous resolve call on this singleton is returned (null on the first call).
		if (!TextUtils.isEmpty(rlt_orderType))
			if (OrderType.DraftOrder.getOrderType().equals(rlt_orderType)) { // 草稿订单
				diagnoseInfo = (DiagnoseInfo) intent.getSerializableExtra(OrderType.DraftOrder.getOrderType());
				if (diagnoseInfo != null) {
					ArrayList<BaseMessage> messageList = (ArrayList<BaseMessage>) OrderMessageStore
							.getMessages(-1L);
					if (listener != null) {
						listener.onMessagesLoaded(messageList);
					}
					// Because the extra is removed, a second resolve with the same intent finds
					// nothing, skips message loading and stores null as the result.
					intent.removeExtra(OrderType.DraftOrder.getOrderType());
				}
				resolvedDiagnose = diagnoseInfo;
			} else if (OrderType.EmptyAppointOrder.getOrderType().equals(rlt_orderType)) {

				diagnoseInfo = (DiagnoseInfo) intent.getSerializableExtra(OrderType.EmptyAppointOrder.getOrderType());

				if (diagnoseInfo != null) {
					intent.removeExtra(OrderType.EmptyAppointOrder.getOrderType());
				} else {
					diagnoseInfo = orderBusiness.getDiagnose();
				}
				// The empty-appointment order type is set on the result whether it came from the
				// intent or from the cache.
				diagnoseInfo.setOrderType(OrderType.EmptyAppointOrder.getOrderType());
				resolvedDiagnose = diagnoseInfo;
			}
		return resolvedDiagnose;
	}

	private OrderDiagnoseResolver() {
	}

	private static OrderDiagnoseResolver instance = null;

	public static OrderDiagnoseResolver getInstance() {
		if (instance == null) {
			instance = new OrderDiagnoseResolver();
		}
		return instance;
	}

	public final OrderDiagnoseResolver setIntent(Intent intent) {
		this.intent = intent;
		return this;
	}

	public final OrderDiagnoseResolver setOrderBusiness(OrderBusiness orderBusiness) {
		this.orderBusiness = orderBusiness;
		return this;
	}

	public final OrderDiagnoseResolver setListener(MessageCallback listener) {
		this.listener = listener;
		return this;
	}

}
