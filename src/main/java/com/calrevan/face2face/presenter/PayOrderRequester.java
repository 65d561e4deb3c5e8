/*
 * Requests made by the pay-order screen: load an order, the pay-type and coupon request named
 * cancelOrder, submit a payment, upload form fields with files, and detach from the view.
 */
package com.calrevan.face2face.presenter;

import android.content.Context;

import java.io.File;
import java.util.Map;

public interface PayOrderRequester {

    void loadOrder(Context context, long orderId);

    void cancelOrder(Context context, int payType, long couponId, long faceId, long doctorId);

    void submitPayment(Context context, long orderId, long userId, long accountId, int payType, long doctorId, int sourceType, int bizType, long couponId);

    void uploadFiles(Context context, Map<String, String> params, File[] files, String[] fileNames);

    void detach();

}
