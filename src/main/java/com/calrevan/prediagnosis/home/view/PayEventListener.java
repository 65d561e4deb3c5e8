package com.calrevan.prediagnosis.home.view;

import com.alibaba.fastjson.JSONObject;

/**
 * Screen contract of the pay page's order and pay detail requests.
 */
public interface PayEventListener {
    void showLoading();

    void onOrderLoaded(int code, JSONObject data);

    void onPayDetailLoaded(int code, JSONObject data);

    void onLoadFailed();
}
