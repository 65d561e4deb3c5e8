package com.calrevan.face2face.view;

import com.calrevan.common.bean.Face2FacePayOrderModel;

/**
 * View for order details. onOrderCreated takes the id of the order just created, and errors carry
 * the server code.
 */
public interface OrderDetailView {

	public void showDetailProgress();
	public void showDetailOrder(Face2FacePayOrderModel order);
	public void showDetailMessage(String error);
	public void showDetailError(int code, String error);
	public void onOrderCreated(long orderId);
	public void hideDetailProgress();
	public void showDetailNotice(String info);
	public void hideDetailStatus();
	public void showDetailWarning(String message);
	public void onPayRefused();
	public void showDetailFailure(String message);
	public void showDetailNetError();
	public void onPaymentSubmitted();

}
