/*
 * Contract for adding a referral: submitReferral takes the request parameter, and the start,
 * error, result and end hooks report on it. The interface fixes no call order.
 */
package com.calrevan.prediagnosis.home.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.prediagnosis.home.bean.AddReferralParameter;

public interface AddReferralCallback {

    void onAddStart();

    void submitReferral(Context context, AddReferralParameter parameter);

    void onAddError(String error);

    void onAddResult(int result, JSONObject userMessage);

    void onAddEnd();
}
