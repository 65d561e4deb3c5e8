/*
 * Static request builders for booking, paying for and managing face-to-face visits, plus a few
 * doctor lookups. Most of them fill a String-to-String map, post it to a fixed server path through
 * the shared HttpClient2 instance, and wrap the caller's callback in a per-endpoint HttpCallback
 * that adapts the reply. The class holds no fields, so the calls share no state and need no
 * particular order. Numeric ids are sent as decimal strings. Many optional ids are added only when
 * greater than zero, so passing zero or a negative value leaves the key out.
 */
package com.calrevan.face2face.api;

import android.content.Context;

import com.calrevan.common.callback.EventCallback;
import com.calrevan.common.callback.ResultCallback;
import com.calrevan.common.utils.DeviceUtils;
import com.calrevan.face2face.R;
import com.calrevan.face2face.callback.AppointCallback;
import com.calrevan.face2face.callback.DetailCallback;
import com.calrevan.face2face.callback.ErrorCallback;
import com.calrevan.face2face.callback.ListCallback;
import com.calrevan.face2face.callback.CommentListCallback;
import com.calrevan.face2face.callback.Face2FaceInfoCallback;
import com.calrevan.face2face.callback.VoiceCodeCallback;
import eku.framework.http.HttpClient2;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class FaceToFaceBookingApi {

    /**
     * The hid key is sent only for a positive institutionId. For example, doctorId 12, startTime 0
     * and institutionId 0 give {did:"12", date:"0"}. The context also goes to
     * ToastingJsonCallback, which needs it to toast errors.
     */
    public static void getDoctorSchedules(Context context, int doctorId, int startTime, int institutionId, Face2FaceInfoCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("did", String.valueOf(doctorId));
        params.put("date", String.valueOf(startTime));
        if (institutionId > 0) {
            params.put("hid", String.valueOf(institutionId));
        }
        HttpClient2.getInstance().post(context, "/face_to_face/doctor_face_to_face_schedules.json", params, new ToastingJsonCallback(callback, context));
    }

    /**
     * Posts to whatever path the caller gives, with only the order id as a parameter. NoOpCallback
     * discards the reply and any error, so the caller never learns the outcome.
     */
    public static void requestByUrl(long ftfOrderId, String url) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("faceToFaceOrderId", String.valueOf(ftfOrderId));
        HttpClient2.getInstance().post(null, url, params, new NoOpCallback());
    }

    /**
     * Sends only the order id. PayResultReplyHandler decides how the ErrorCallback hears about the
     * reply.
     */
    public static void getPayResult(Context context, long faceToFaceOrderId, ErrorCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("faceToFaceOrderId", String.valueOf(faceToFaceOrderId));
        HttpClient2.getInstance().post(context, "/face_to_face/pay_result_info.json", params, new PayResultReplyHandler(callback));
    }

    public static void getOrderInfo(Context context, long faceToFaceOrderId, Face2FaceInfoCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("faceToFaceOrderId", String.valueOf(faceToFaceOrderId));
        HttpClient2.getInstance().post(context, "/face_to_face/info.json", params, new OrderInfoHandler(callback));
    }

    /**
     * Only did is always sent. selectDate, orderId and hid each appear only when their value is
     * positive. For example, placedAt 0, order 88, institution 0 and doctor 7 give {orderId:"88",
     * did:"7"}. The order id goes under orderId here, not faceToFaceOrderId as in the other order
     * calls.
     */
    public static void initiateFaceToFace(Context context, long faceToFaceOrderId, int placedAt, int doctorId, int institutionId, Face2FaceInfoCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        if (placedAt > 0) {
            params.put("selectDate", String.valueOf(placedAt));
        }
        // 此处是写死的值-1
        if (-1 > 0) {
            params.put("pubOrderId", "-1");
        }
        if (faceToFaceOrderId > 0) {
            params.put("orderId", String.valueOf(faceToFaceOrderId));
        }
        if (institutionId > 0) {
            params.put("hid", String.valueOf(institutionId));
        }
        params.put("did", String.valueOf(doctorId));
        HttpClient2.getInstance().post(context, "/face_to_face/initiate.json", params, new InitiateHandler(callback));
    }

    /**
     * Sends only the order id. RefuseHandler adapts the reply for the Face2FaceInfoCallback.
     */
    public static void refuseFaceToFace(Context context, long faceToFaceOrderId, Face2FaceInfoCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("faceToFaceOrderId", String.valueOf(faceToFaceOrderId));
        HttpClient2.getInstance().post(context, "/face_to_face/refuse.json", params, new RefuseHandler(callback));
    }

    /**
     * Passes a null context and an EmptyCallbackHandler, so this call gives the caller no callback
     * of its own.
     */
    public static void viewDoctorVideo(int doctorId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("did", String.valueOf(doctorId));
        HttpClient2.getInstance().post(null, "/user/view_doctor_video.json", params, new EmptyCallbackHandler());
    }

    public static void sendVoiceValidateCode(Context context, String phone, int scene, VoiceCodeCallback callback) {
        // The number is checked before any request. An invalid number calls onError at once with a
        // localized message and sends nothing, so the caller gets the error during this call.
        if (!DeviceUtils.isPhoneNumber(phone)) {
            callback.onError(context.getString(R.string.face2face_input_correct_number));
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("mobile", phone);
            // The scene value is sent under the key type.
            params.put("type", String.valueOf(scene));
            HttpClient2.getInstance().post(context, "/user/send_voice_validate_code.json", params, new VoiceCodeHandler(callback));
        }
    }

    /**
     * Every id here is optional and added only when positive. If all are zero, the post goes out
     * with an empty map.
     */
    public static void getPayInfo(Context context, int doctorId, long faceToFaceOrderId, long spyQrCodeId, long scheduleTableId, EventCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        // 此处是写死的值-1
        if (-1 > 0) {
            params.put("pubOrderId", "-1");
        }
        if (faceToFaceOrderId > 0) {
            params.put("faceToFaceOrderId", String.valueOf(faceToFaceOrderId));
        }
        if (doctorId > 0) {
            params.put("did", String.valueOf(doctorId));
        }
        if (spyQrCodeId > 0) {
            params.put("faceToFaceSpyQRCodeId", String.valueOf(spyQrCodeId));
        }
        if (scheduleTableId > 0) {
            params.put("scheduleTableId", String.valueOf(scheduleTableId));
        }
        HttpClient2.getInstance().post(context, "/face_to_face/pay_info.json", params, new PayInfoHandler(callback));
    }

    /**
     * faceToFaceOrderId, contactId (taken from userId) and scheduleTableId are always sent, even
     * when zero. Each of the five remaining numeric arguments is added only when it is positive.
     */
    public static void acceptFaceToFace(Context context, long faceToFaceOrderId, long userId, long scheduleTableId, int couponType, long couponId, int orderPrice, int orderSourceType, long sourceOrderId, EventCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("faceToFaceOrderId", String.valueOf(faceToFaceOrderId));
        params.put("contactId", String.valueOf(userId));
        params.put("scheduleTableId", String.valueOf(scheduleTableId));
        if (couponType > 0) {
            params.put("discountId", String.valueOf(couponType));
        }
        if (couponId > 0) {
            params.put("couponId", String.valueOf(couponId));
        }
        if (orderPrice > 0) {
            params.put("orderSourceType", String.valueOf(orderPrice));
        }
        if (orderSourceType > 0) {
            params.put("orderSourceBusinessType", String.valueOf(orderSourceType));
        }
        if (sourceOrderId > 0) {
            params.put("sourceOrderId", String.valueOf(sourceOrderId));
        }
        HttpClient2.getInstance().post(context, "/face_to_face/accept.json", params, new AcceptCallback(callback));
    }

    /**
     * Sends only the order id. RefusePayCallback hands every success code to the caller's
     * onProgress.
     */
    public static void refusePay(Context context, long faceToFaceOrderId, EventCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("faceToFaceOrderId", String.valueOf(faceToFaceOrderId));
        HttpClient2.getInstance().post(context, "/face_to_face/refuse_pay.json", params, new RefusePayCallback(callback));
    }

    /**
     * Sends only the doctor id. Whether the doctor can be booked is left to the caller, which
     * receives the raw code through ValidateInitiateCallback.
     */
    public static void validateInitiateFaceToFace(Context context, int doctorId, ResultCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("did", String.valueOf(doctorId));
        HttpClient2.getInstance().post(context, "/face_to_face/validate_initiate_face_to_face.json", params, new ValidateInitiateCallback(callback));
    }

    /**
     * No parameters are added or checked here. The caller's map, files and keys go straight to
     * upload on the same add path.
     */
    public static void addFaceToFace(Context context, Map<String, String> params, File[] images, String[] imageKeys, EventCallback callback) {
        HttpClient2.getInstance().upload(context, "/face_to_face/add.json", images, imageKeys, params, new AddFaceToFaceCallback(callback));
    }

    /**
     * The doctor id goes under the key id, unlike the did used by the other doctor calls. The
     * context passed is null.
     */
    public static void getDoctorInfo(int doctorId, DetailCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(doctorId));
        HttpClient2.getInstance().post(null, "/doctor/info.json", params, new DoctorInfoCallback(callback));
    }

    /**
     * attentionDoctor and cancelAttention send the same did map and differ only in path and reply
     * handler.
     */
    public static void attentionDoctor(Context context, int doctorId, DetailCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("did", String.valueOf(doctorId));
        HttpClient2.getInstance().post(context, "/doctor_attention/attention.json", params, new AttentionCallback(callback));
    }

    public static void cancelAttention(Context context, int doctorId, DetailCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("did", String.valueOf(doctorId));
        HttpClient2.getInstance().post(context, "/doctor_attention/cancel_attention.json", params, new CancelAttentionCallback(callback));
    }

    public static void searchDoctor(Context context, int page, String hospitalId, String department, String id, String time, String order, String name, ListCallback callback, boolean isSearchByName) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageNo", String.valueOf(page));
        // The isSearchByName flag picks one of two parameter sets. A name search sends only pageNo
        // and name, and a filter search sends the location and time filters instead.
        if (isSearchByName) {
            params.put("name", name);
        } else {
            // The hospitalId "first" means no placeCode is sent. The other four filters are put
            // even when null, because HashMap accepts null values.
            if (!"first".equals(hospitalId)) {
                params.put("placeCode", hospitalId);
            }
            params.put("departmentId", department);
            params.put("subDepartmentId", id);
            params.put("day", time);
            params.put("timeInterval", order);
        }
        HttpClient2.getInstance().post(context, "/doctor/search_doctor.json", params, new SearchDoctorCallback(callback));
    }

    /**
     * The typed name is sent as is. FuzzyCueCallback reports only code-0 replies and stays silent
     * otherwise.
     */
    public static void fuzzyCueDoctor(Context context, String name, ListCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        HttpClient2.getInstance().post(context, "/doctor/doctor_or_hospital_fuzzy_cue.json", params, new FuzzyCueCallback(callback));
    }

    /**
     * Sends only the phone number, with no format check like the one in sendVoiceValidateCode, and
     * passes a null context.
     */
    public static void sendSubscribeValidateCode(String phone, AppointCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", phone);
        HttpClient2.getInstance().post(null, "/face_to_face/send_subscribe_doctor_schedule_validate_code.json", params, new SubscribeCodeHandler(callback));
    }

    /**
     * The smsCode argument is sent under the key validateCode, alongside the doctor id and the
     * phone number.
     */
    public static void subscribeDoctorSchedule(int doctorId, String subscribePhone, String smsCode, AppointCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("did", String.valueOf(doctorId));
        params.put("mobile", subscribePhone);
        params.put("validateCode", smsCode);
        HttpClient2.getInstance().post(null, "/face_to_face/subscribe_doctor_schedule.json", params, new SubscribeScheduleReplyHandler(callback));
    }

    /**
     * page is sent to the server and also handed to CommentListHandler along with the callback.
     */
    public static void listDoctorComments(Context context, long doctorId, int page, int size, CommentListCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("doctorId", String.valueOf(doctorId));
        params.put("pageNo", String.valueOf(page));
        params.put("size", String.valueOf(size));
        HttpClient2.getInstance().post(context, "/user_comment/list.json", params,new CommentListHandler(callback, page));
    }
}
