/*
 * Sends the face-to-face and wallet payment requests through the shared HttpClient2 instance. Each
 * method puts its arguments into a string map with String.valueOf and posts to one endpoint. It
 * wraps the caller's listener in a small adapter that turns HttpCallback events into listener
 * calls. Results arrive only through those adapters, never as return values.
 */
package com.calrevan.client.ui.face2face;

import android.content.Context;

import com.calrevan.common.callback.EventCallback;
import com.calrevan.client.ui.face2face.callback.PayRequestCallback;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

public final class FaceToFaceApi {
    public static void refuseFaceToFacePay(Context context, long faceToFaceOrderId, EventCallback listener) {
        Map<String, String> params = new HashMap<>();
        params.put("faceToFaceOrderId", String.valueOf(faceToFaceOrderId));
        // RefuseCallback reports errors by toast only, so the EventCallback never learns that a
        // refusal failed.
        HttpClient2.getInstance().post(context, "/face_to_face/refuse_pay.json", params, new RefuseCallback(listener));
    }

    public static void getPaymentMethods(Context context, int businessType, PayRequestCallback listener) {
        Map<String, String> params = new HashMap<>();
        // The same business type is sent here under the key "businessType", but payOrderByWallet
        // sends it as "type".
        params.put("businessType", String.valueOf(businessType));
        HttpClient2.getInstance().post(context, "/account_rmb/pay/payment_method.json", params, new PaymentMethodCallback(listener));
    }

    public static void isPaying(Context context, long orderId, int businessType, PayRequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("businessType", String.valueOf(businessType));
        // IsPayingCallback turns any error into listener.onRetry, so callers poll this endpoint
        // and decide when to stop.
        HttpClient2.getInstance().post(context, "/account_rmb/pay/is_paying.json", params, new IsPayingCallback(callback));
    }

    public static void payOrderByWallet(Context context, long orderId, int id, long couponId, int businessType, PayRequestCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("type", String.valueOf(businessType));
        // Zero or negative ids mean no discount or coupon and leave the key out; e.g. id 0 and
        // couponId 7 send orderId, type and couponId=7 only.
        if (id > 0) {
            params.put("discountId", String.valueOf(id));
        }
        if (couponId > 0) {
            params.put("couponId", String.valueOf(couponId));
        }
        HttpClient2.getInstance().post(context, "/account_rmb/pay/pay_order_by_wallet.json", params, new PayByWalletCallback(callback));
    }
}
