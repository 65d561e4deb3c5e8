package com.calrevan.client.utils.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * What the choice of a city or a doctor for a public order tells its screen.
 */
public interface SelectDoctorCallback {
    void onRequestStart();

    /** 0 = done: the answer holds the city, its doctors and the tip (ChooseDoctorResp). */
    void onResponse(int responseState, JSONObject data);

    void onError(String error);
}
