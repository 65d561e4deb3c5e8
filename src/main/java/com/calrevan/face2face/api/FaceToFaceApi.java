/*
 * Builds and posts the face-to-face order requests. Each static method puts the order id into a
 * fresh string map under faceToFaceOrderId, adds any fields that request needs, and posts the map
 * through the shared HttpClient2 instance. Replies come back through a per-request HttpCallback
 * adapter that turns client events into calls on the caller's typed callback, so callers never
 * handle raw HTTP events. All paths are fixed except in sendOrderRequest, which alone takes a
 * caller-chosen path, sends a null context and has no callback.
 */
package com.calrevan.face2face.api;

import android.app.Activity;
import android.content.Context;

import com.calrevan.face2face.callback.MeetFinishedCallback;
import com.calrevan.face2face.callback.CancelCheckCallback;
import com.calrevan.face2face.callback.OrderEvaluateCallback;
import com.calrevan.face2face.callback.TimelineCallback;
import com.calrevan.face2face.callback.CancelAppealCallback;
import com.calrevan.face2face.callback.QrCodeCheckCallback;
import com.calrevan.face2face.callback.StartOffCallback;
import com.calrevan.face2face.callback.OrderCancelCallback;
import com.calrevan.face2face.callback.CallPhoneCallback;
import com.calrevan.face2face.entity.CancelReason;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

public final class FaceToFaceApi {
    public static void callPhone(Context context, long orderId, CallPhoneCallback callback) {
        Map<String, String> parameter = new HashMap<>();
        // The id travels as its decimal string because the map holds only strings; for example,
        // 1024L becomes "1024".
        parameter.put("faceToFaceOrderId", String.valueOf(orderId));
        HttpClient2.getInstance().post(context, "/face_to_face/call_phone.json", parameter, new CallPhoneHandler(callback));
    }

    /**
     * evaluateType goes out exactly as given, and unlike evaluateContent this request carries no
     * text.
     */
    public static void evaluate(Context context, int evaluateType, long orderId, OrderEvaluateCallback callback) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("evaluateType", String.valueOf(evaluateType));
        parameter.put("faceToFaceOrderId", String.valueOf(orderId));
        HttpClient2.getInstance().post(context, "/face_to_face/evaluate.json", parameter, new EvaluateHandler(callback));
    }

    public static void evaluateContent(Context context, long orderId, String content, OrderEvaluateCallback callback) {
        Map<String, String> parameter = new HashMap<>();
        // The type is fixed at "0" here, and the caller's text goes in evaluateReason.
        parameter.put("evaluateType", "0");
        parameter.put("faceToFaceOrderId", String.valueOf(orderId));
        parameter.put("evaluateReason", content);
        HttpClient2.getInstance().post(context, "/face_to_face/evaluate_content.json", parameter, new EvaluateContentHandler(callback));
    }

    /**
     * location must be non-null, since equals is called on it; a null location throws
     * NullPointerException before any request is sent.
     */
    public static void checkQrCode(Context context, String qrCode, long orderId, String location, QrCodeCheckCallback callback) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("qrCodeSign", qrCode);
        parameter.put("faceToFaceOrderId", String.valueOf(orderId));
        // The location is only sent when it is not the empty "0.0,0.0" value
        if (!location.equals("0.0,0.0")) {
            // Any other string, such as "31.2,121.5", is sent unchanged; the test compares exact
            // text, so "0,0" would still be sent.
            parameter.put("confirmMeetLocationStr", location);
        }
        HttpClient2.getInstance().post(context, "/face_to_face/check_qr_code.json", parameter, new CheckQrCodeHandler(callback));
    }

    /**
     * Sends only the order id; its reply reaches the callback's onFailure through
     * PreCheckQrCodeHandler, while checkQrCode's reply reaches onResult on the same callback type.
     */
    public static void preCheckQrCode(Context context, long orderId, QrCodeCheckCallback callback) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("faceToFaceOrderId", String.valueOf(orderId));
        HttpClient2.getInstance().post(context, "/face_to_face/pre_check_qr_code.json", parameter, new PreCheckQrCodeHandler(callback));
    }

    public static void getDetail(Context context, long orderId, TimelineCallback callback) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("faceToFaceOrderId", String.valueOf(orderId));
        HttpClient2.getInstance().post(context, "/face_to_face/detail.json", parameter, new DetailHandler(callback));
    }

    /**
     * The reply reaches StartOffCallback.onResult with its raw code, so success checks happen in
     * the callback.
     */
    public static void startOff(Context context, long orderId, StartOffCallback callback) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("faceToFaceOrderId", String.valueOf(orderId));
        HttpClient2.getInstance().post(context, "/face_to_face/start_off.json", parameter, new StartOffHandler(callback));
    }

    public static void meetFinished(Context context, long orderId, MeetFinishedCallback callback) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("faceToFaceOrderId", String.valueOf(orderId));
        HttpClient2.getInstance().post(context, "/face_to_face/meet_finished.json", parameter, new MeetFinishedHandler(callback));
    }

    public static void cancelAppeal(Context context, long orderId, CancelAppealCallback callback) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("faceToFaceOrderId", String.valueOf(orderId));
        HttpClient2.getInstance().post(context, "/face_to_face/cancel_appeal.json", parameter, new CancelAppealHandler(callback));
    }

    /**
     * Posts the order id to the given path with a null context and an EmptyHandler, so every reply
     * and failure is ignored and nothing reports back to the caller.
     */
    public static void sendOrderRequest(long orderId, String path) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("faceToFaceOrderId", String.valueOf(orderId));
        HttpClient2.getInstance().post(null, path, parameter, new EmptyHandler());
    }

    /**
     * This method and cancelOrder are the only ones here that take an Activity, which is passed on
     * as the client's context.
     */
    public static void checkCancel(Activity activity, long orderId, CancelCheckCallback callback) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("faceToFaceOrderId", String.valueOf(orderId));
        HttpClient2.getInstance().post(activity, "/face_to_face/check_cancel.json", parameter, new CheckCancelHandler(callback));
    }

    public static void cancelOrder(Activity activity, long orderId, CancelReason cancelReason, OrderCancelCallback callback) {
        Map<String, String> parameter = new HashMap<>();
        parameter.put("faceToFaceOrderId", String.valueOf(orderId));
        // cancelReason must be non-null; its value goes out as a decimal string, for example 3
        // becomes "3", and extraContent is sent as given.
        parameter.put("userCancelOrderReasonType", String.valueOf(cancelReason.value));
        parameter.put("userCancelOrderReason", cancelReason.extraContent);
        HttpClient2.getInstance().post(activity, "/face_to_face/cancel_order.json", parameter, new CancelOrderHandler(callback));
    }
}
