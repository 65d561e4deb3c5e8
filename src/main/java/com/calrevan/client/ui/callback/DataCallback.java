package com.calrevan.client.ui.callback;

import com.alibaba.fastjson.JSONObject;

/** Receives the data an older screen asked a loader for. */
public interface DataCallback {

    void onDataLoaded(JSONObject result);
}
