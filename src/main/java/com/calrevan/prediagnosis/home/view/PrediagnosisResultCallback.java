/*
 * Callback for loading a pre-diagnosis result: load start and end, messages and errors, and a
 * coded JSON result, optionally with an extra boolean flag.
 */
package com.calrevan.prediagnosis.home.view;

import com.alibaba.fastjson.JSONObject;

public interface PrediagnosisResultCallback {

    void onLoadStart();

    void onLoadEnd();

    void showMessage(String message);

    void showError(String message);

    void onResult(int code, JSONObject info);

    void onResultWithFlag(int code, JSONObject info, boolean flag);
}
