/*
 * Posts the doctor attention list and appointment check requests through HttpClient2. Each request
 * gets a callback object that reads this request's fields when the reply arrives. getInstance
 * builds a new instance on every call and stores it in the static field, so callers must keep the
 * returned object.
 */
package com.calrevan.face2face.request;

import android.content.Context;

import com.calrevan.common.state.CallbackHolder;
import com.calrevan.common.state.GuideCallback;

import java.util.HashMap;
import java.util.Map;

import eku.framework.http.HttpClient2;

public final class DoctorAttentionRequest extends CallbackHolder {

    private static DoctorAttentionRequest instance;
    AttentionView view;

    public static DoctorAttentionRequest getInstance() {
        return (instance = new DoctorAttentionRequest());
    }

    private DoctorAttentionRequest() {
    }

    public final void requestAttention(Context context, int page) {
        // callback must be an AttentionView or null here; any other type throws
        // ClassCastException.
        view = (AttentionView) callback;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        HttpClient2.getInstance().post(context, "/doctor_attention/list2.json", params, new AttentionListCallback(this));
    }

    public final void checkAppoint(Context context, int did) {
        Map<String, String> params = new HashMap<>();
        params.put("did", String.valueOf(did));
        HttpClient2.getInstance().post(context, "/order/check_appoint.json", params, new AppointCheckCallback(this));
    }

    public interface AttentionView extends GuideCallback {
        void showLoading();
        void onFailure();
    }

    public final void clear() {
        view = null;
        callback = null;
    }

}
