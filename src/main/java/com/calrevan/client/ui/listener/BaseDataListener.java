package com.calrevan.client.ui.listener;

import com.alibaba.fastjson.JSONObject;

/** Receives the server's reply of an older request. */
public interface BaseDataListener {

    void onDataLoaded(JSONObject result);
}
