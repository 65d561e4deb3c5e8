package com.calrevan.personal.model.action;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

/**
 * AccountApi calls onResult once sendCode's request finishes, and CodeRequestPresenter reads code 0 as
 * success.
 */
public interface CodeRequestActions {
    void onStart();
    void sendCode(Activity activity, String mobile);
    void showError(String msg);
    void onResult(int code, JSONObject response);
}
