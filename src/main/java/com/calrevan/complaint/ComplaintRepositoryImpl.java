/*
 * Implements ComplaintRepository with HttpClient2 POST requests whose parameters are all sent as a
 * string map. Detail and submit wrap the HTTP callback so that their ComplaintRequestCallback gets
 * start and finish, a success with a fastjson JSONObject, and an error with just the message. The
 * list request passes the caller's HttpCallback straight through, so that caller handles the raw
 * result itself.
 */
package com.calrevan.complaint;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.complaint.presenter.impl.ComplaintSubmitPresenterImpl.ComplaintRequestCallback;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

public final class ComplaintRepositoryImpl implements ComplaintRepository {

    @Override
    public void loadComplaintDetail(ComplaintDetailActivity context, int complaintId, final ComplaintRequestCallback callback) {
        Map<String, String> bizParams = new HashMap<String, String>();
        // The detail request is keyed only by the complaint id, sent as a decimal string.
        bizParams.put("id", String.valueOf(complaintId));

        HttpClient2.getInstance().post(context, "/complaint/info.json", bizParams, new HttpCallback() {
            @Override
            public void onStart() {
               callback.onStart();
            }

            @Override
            public <T> void onSuccess(int requestCode, T t) {
                // The cast relies on HttpClient2 delivering a JSONObject; any other type throws
                // ClassCastException.
                callback.onResult(requestCode, (JSONObject) t);
            }

            @Override
            public void onError(int requestCode, String error) {
                callback.onError(error);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }

    @Override
    public void submitComplaint(final Activity context, long businessId, int type, int reasonId, String supplement, int businessType, String mobile, final ComplaintRequestCallback callback) {
        Map<String, String> bizParams = new HashMap<String, String>();
        bizParams.put("businessId", String.valueOf(businessId));
        bizParams.put("type", String.valueOf(type));
        bizParams.put("reasonId", String.valueOf(reasonId));
        bizParams.put("supplement", supplement);
        bizParams.put("mobile", mobile);
        bizParams.put("businessType", String.valueOf(businessType));

        // Posted to /complaint/send.json with the same callback mapping as the detail request.
        HttpClient2.getInstance().post(context, "/complaint/send.json", bizParams, new HttpCallback() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public <T> void onSuccess(int requestCode, T t) {
                callback.onResult(requestCode, (JSONObject) t);
            }

            @Override
            public void onError(int requestCode, String error) {
                callback.onError(error);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }

    @Override
    public void loadComplaintList(Context context, final int page, HttpCallback callback) {
        Map<String, String> bizParams = new HashMap<String, String>();
        bizParams.put("pageNo", String.valueOf(page));

        HttpClient2.getInstance().post(context, "/complaint/list.json", bizParams, callback);
    }

    @Override public final void cancelRequests(Context context) {
        HttpClient2.getInstance().init(context);
    }
}
