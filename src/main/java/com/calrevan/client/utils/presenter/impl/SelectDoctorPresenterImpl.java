/*
 * Posts a public order's choice of city, or of face-to-face doctor, to the server and hands the
 * result to one SelectDoctorCallback. Each request first calls onRequestStart, then
 * PubOrderRequest.post with the order id and a fresh Answer that forwards the code and data to
 * onResponse, or a failure message to onError.
 */
package com.calrevan.client.utils.presenter.impl;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.utils.callback.SelectDoctorCallback;
import com.calrevan.client.utils.presenter.SelectDoctorPresenter;

/**
 * The doctors of a city for a public order's visit (/pub_order/choose_city.json) and the doctor
 * chosen (/pub_order/choose_face_to_face_doctor.json); both answer with the city, its doctors and
 * the tip.
 */
public class SelectDoctorPresenterImpl implements SelectDoctorPresenter {
    private final SelectDoctorCallback callback;

    public SelectDoctorPresenterImpl(SelectDoctorCallback callback) {
        this.callback = callback;
    }

    /**
     * Builds a new forwarding Answer for each request; it keeps no state of its own, so
     * overlapping requests all report to the same callback.
     */
    private PubOrderRequest.Answer answer() {
        return new PubOrderRequest.Answer() {
            @Override
            public void onAnswer(int code, JSONObject data) {
                callback.onResponse(code, data);
            }

            @Override
            public void onFailed(String msg) {
                callback.onError(msg);
            }
        };
    }

    @Override
    public void selectCity(Context context, long pubOrderId, long cityId, int pageNo) {
        callback.onRequestStart();
        // The numbers go as strings after their names, e.g. cityId 12 and pageNo 2 become "12" and
        // "2".
        PubOrderRequest.post(context, "/pub_order/choose_city.json", pubOrderId, answer(),
                "cityId", String.valueOf(cityId), "pageNo", String.valueOf(pageNo));
    }

    @Override
    public void selectDoctor(Context context, long pubOrderId, long did) {
        callback.onRequestStart();
        PubOrderRequest.post(context, "/pub_order/choose_face_to_face_doctor.json", pubOrderId, answer(),
                "did", String.valueOf(did));
    }
}
