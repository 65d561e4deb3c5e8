/*
 * Tracking contract: trackEvent takes a Context, a string map and an argument array, and the
 * start, error, result and end hooks report on the outcome.
 */
package com.calrevan.prediagnosis.home.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface TrackingCallback {

    void onTrackStart();

    void trackEvent(Context context, Map<String, String> format, Object[] args);

    void showTrackError(String error);

    void onTrackResult(int result, JSONObject detail);

    void onTrackEnd();

}
