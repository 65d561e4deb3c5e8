package com.calrevan.client.ui.listener;

import com.alibaba.fastjson.JSONObject;

/** Receives the server's reply of an older request once it succeeded. */
public interface DataListener {

    /** A list page arrived. */
    void onDataReceived(JSONObject content);

    /** The server took the request; its reply. */
    void onDataLoaded(JSONObject result);
}
