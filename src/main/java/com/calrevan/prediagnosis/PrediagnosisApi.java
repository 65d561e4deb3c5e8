/*
 * Issues the prediagnosis module's server requests through the HttpClient2 singleton. Each method
 * builds a string-to-string parameter map, picks a relative endpoint path, and wraps the caller's
 * listener in a package-private adapter that turns HttpCallback events into that listener's
 * methods. Numbers are sent as decimal strings through String.valueOf, so an orderId of 1024
 * becomes "1024". Most calls use post; the order history list uses get, and the split pay info
 * call uses upload with files. The class keeps no state between calls.
 */
package com.calrevan.prediagnosis;

import android.content.Context;
import android.text.TextUtils;

import com.calrevan.common.callback.ApiCallback;
import com.calrevan.common.callback.EventCallback;
import com.calrevan.prediagnosis.home.callback.ConsultCallback;
import com.calrevan.prediagnosis.home.callback.ConsultListView;
import com.calrevan.prediagnosis.home.callback.HealthCallback;
import com.calrevan.prediagnosis.home.callback.PackageCallback;
import com.calrevan.prediagnosis.home.callback.PayCallback;
import com.calrevan.prediagnosis.home.callback.RecordCallback;
import com.calrevan.prediagnosis.home.callback.ReferralCallback;
import com.calrevan.prediagnosis.home.callback.ReportCallback;
import com.calrevan.prediagnosis.home.callback.ServiceCallback;
import com.calrevan.prediagnosis.home.city.callback.ResponseCallback;
import com.calrevan.prediagnosis.home.presenter.AddReferralCallback;
import com.calrevan.prediagnosis.home.presenter.PageActionCallback;
import com.calrevan.prediagnosis.home.presenter.TrackingCallback;
import eku.framework.http.HttpClient2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class PrediagnosisApi {

    /**
     * A null or empty name sends the numeric code as placeCode; otherwise only placeName is sent
     * and code is ignored. For a null name and code 42 the map is {placeCode=42}.
     */
    public static void submitUserGeolocation(Context context, String name, long code, ResponseCallback callback) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(name)) {
            params.put("placeCode", String.valueOf(code));
        } else {
            params.put("placeName", name);
        }
        String realUrl = "/user/user_defined_geolocation.json";
        HttpClient2.getInstance().post(context, realUrl, params, new GeolocationCallback(callback));
    }

    public static void fetchOrderHistory(Context context, String key, int pageNo, boolean needIds, ServiceCallback callback) {
        // Page numbers below 1 send nothing, and the callback is never invoked, so paging starts
        // at 1. A null key leaves out the detector name filter, while an empty string still sends
        // it.
        if (pageNo > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("pageNo", String.valueOf(pageNo));
            params.put("needIds", String.valueOf(needIds));
            if (key != null) {
                params.put("filter[detectorName]", key);
            }
            String realUrl = "/health-check/order/history_list.json";
            HttpClient2.getInstance().get(context, realUrl, params, new OrderHistoryCallback(callback));
        }
    }

    public static void fetchFaceToFaceHistory(Context context, String key, int pageNo, boolean needAllData, HealthCallback callback) {
        // Page 0 is accepted here, unlike in the other paged calls; only negative pages are
        // skipped, again without notifying the callback. The flag is sent as "true" or "false".
        if (pageNo >= 0) {
            Map<String, String> params = new HashMap<>();
            params.put("pageNo", String.valueOf(pageNo));
            params.put("isNeedAllData", String.valueOf(needAllData));
            if (key != null) {
                params.put("filter[faceToFaceContactName]", key);
            }
            String realUrl = "/face_to_face/history_orders.json";
            HttpClient2.getInstance().post(context, realUrl, params, new FaceToFaceHistoryCallback(callback));
        }
    }

    public static void fetchCustomerEndList(Context context, int pageNo, boolean needAllOrderIds, ReferralCallback callback) {
        // Pages below 1 are skipped without notice. The flag key is spelled NeedAllOrderIds with a
        // capital N; renaming it changes what the server receives.
        if (pageNo > 0) {
            Map<String, String> params = new HashMap<>();
            params.put("pageNo", String.valueOf(pageNo));
            params.put("NeedAllOrderIds", String.valueOf(needAllOrderIds));
            String realUrl = "/order/get_customer_prediagnosis_order_end_list_page.json";
            HttpClient2.getInstance().post(context, realUrl, params, new EndListCallback(callback));
        }
    }

    /**
     * The caller builds and owns the parameter map; this method sends it as given and adds
     * nothing.
     */
    public static void fetchTaPrediagnosis(Context context, Map<String, String> params, AddReferralCallback callback) {
        String realUrl = "/order/find_ta_prediagnosis.json";
        HttpClient2.getInstance().post(context, realUrl, params, new TaPrediagnosisCallback(callback));
    }

    /**
     * did is sent as given, including zero or negative values.
     */
    public static void fetchPayInfo(Context context, int did, ReportCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(did));
        String realUrl = "/order/pay_info.json";
        HttpClient2.getInstance().post(context, realUrl, params, new DoctorPayInfoCallback(callback));
    }

    public static void fetchPaymentPage(Context context, long orderId, ReportCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        String realUrl = "/order/payment_page.json";
        HttpClient2.getInstance().post(context, realUrl, params, new PaymentPageCallback(callback));
    }

    public static void cancelOrder(Context context, long orderId, ConsultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        String realUrl = "/account_rmb/cancel_order.json";
        HttpClient2.getInstance().post(context, realUrl, params, new CancelOrderCallback(callback));
    }

    public static void fetchMyOrders(Context context, RecordCallback callback) {
        String realUrl = "/order/my_4.json";
        // No parameters are sent; the client is handed a null map.
        HttpClient2.getInstance().post(context, realUrl, null, new MyOrdersCallback(callback));
    }

    public static void fetchFaceToFacePayInfo(Context context, int did, long orderId, EventCallback callback) {
        Map<String, String> params = new HashMap<>();
        if (-1 > 0) {
            params.put("pubOrderId", String.valueOf("-1"));
        }
        // orderId and did are each added only when positive, so with did 0 and orderId 55 the map
        // sent is {faceToFaceOrderId=55}.
        if (orderId > 0) {
            params.put("faceToFaceOrderId", String.valueOf(orderId));
        }
        if (did > 0) {
            params.put("did", String.valueOf(did));
        }
        if (-1 > 0) {
            params.put("faceToFaceSpyQRCodeId", String.valueOf("-1"));
        }
        if (-1 > 0) {
            params.put("scheduleTableId", String.valueOf("-1"));
        }
        String realUrl = "/face_to_face/pay_info.json";
        HttpClient2.getInstance().post(context, realUrl, params, new FaceToFacePayInfoCallback(callback));
    }

    /**
     * continueWaitOrder takes the same ConsultListView type, but this request's adapter reports
     * success through onSuccessWithFlag and errors through onError.
     */
    public static void checkNextTimeAsk(Context context, long orderId, ConsultListView callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        String realUrl = "/order/next_time_ask_order.json";
        HttpClient2.getInstance().post(context, realUrl, params, new NextTimeAskCallback(callback));
    }

    public static void continueWaitOrder(Context context, long orderId, ConsultListView callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        String realUrl = "/order/continue_wait_order.json";
        HttpClient2.getInstance().post(context, realUrl, params, new ContinueWaitCallback(callback));
    }

    public static void fetchWaitingRoomInfo(Context context, long orderId, PayCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", String.valueOf(orderId));
        String realUrl = "/order/get_order_waiting_room_info.json";
        HttpClient2.getInstance().post(context, realUrl, params, new WaitingRoomCallback(callback));
    }

    public static void fetchPubOrderPayInfo(Context context, Map<String, String> params, PageActionCallback callback) {
        String realUrl = "/pub_order/get_pay_info.json";
        HttpClient2.getInstance().post(context, realUrl, params, new PubOrderPayInfoCallback(callback));
    }

    public static void fetchSplitPayInfo(Context context, Map<String, String> params, Object[] data, TrackingCallback callback) {
        String realUrl = "/pub_order/split_pay_info.json";
        // When data is not null it must hold a File[] at index 0 and a String[] at index 1; a
        // shorter array throws ArrayIndexOutOfBoundsException, and other element types throw
        // ClassCastException. A null data array sends no files or keys.
        File[] files = data == null ? null : (File[]) data[0];
        String[] keys = data == null ? null : (String[]) data[1];
        HttpClient2.getInstance().upload(context, realUrl, files, keys, params, new SplitPayInfoCallback(callback));
    }

    public static void viewDoctorVideo(int did) {
        Map<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(did));
        String realUrl = "/user/view_doctor_video.json";
        // No context and no callback are passed, so the caller gets no start, result or error
        // notice for this request.
        HttpClient2.getInstance().post(null, realUrl, params, null);
    }

    public static void checkAppoint(Context context, int did, PackageCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(did));
        String realUrl = "/order/check_appoint.json";
        HttpClient2.getInstance().post(context, realUrl, params, new AppointCheckCallback(callback));
    }

    /**
     * The id is sent even when zero or negative, while fetchFaceToFacePayInfo leaves out
     * non-positive ids.
     */
    public static void fetchFaceToFaceInfo(Context context, long faceToFaceOrderId, ApiCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("faceToFaceOrderId", String.valueOf(faceToFaceOrderId));
        String realUrl = "/face_to_face/info.json";
        HttpClient2.getInstance().post(context, realUrl, params, new FaceToFaceInfoCallback(callback));
    }

}
