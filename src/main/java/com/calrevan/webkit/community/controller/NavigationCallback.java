/*
 * Requests community navigation for a place, detaches the listener, and receives either the loaded
 * response or an error message.
 */
package com.calrevan.webkit.community.controller;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface NavigationCallback {

    void loadNavigation(Context context, String placeName);

    void detach();

    void onNavigationLoaded(int statusCode, JSONObject rspData);

    void onNavigationError(String msg);
}
