/*
 * Callback for a pre-diagnosis request: completion, a coded JSON result, and toast text.
 */
package com.calrevan.prediagnosis.home.view;

import com.alibaba.fastjson.JSONObject;

public interface PrediagnosisCallback {

    void onFinish();

    void onResult(int code, JSONObject info);

    void showToast(String s);
}
