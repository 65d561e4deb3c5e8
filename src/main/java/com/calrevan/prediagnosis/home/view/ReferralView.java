package com.calrevan.prediagnosis.home.view;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

/**
 * Screen contract of the referral requests: loading, errors, the screen to open and the result of
 * adding a referral order.
 */
public interface ReferralView {
    void showLoading();

    void dismissLoading();

    void showError(String message);

    void openIntent(Intent intent);

    void showAddResult(JSONObject result);
}
