package com.calrevan.client.ui.manager;

import java.util.HashMap;
import java.util.Map;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

/**
 * Loads the doctor shown on the older evaluation screen.
 */
public final class DialogHelper {

    /** Asks /doctor/info.json for the doctor; the callback gets the answer ("info" is the doctor). */
    public final void loadDoctor(int doctorId, HttpCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(doctorId));
        HttpClient2.getInstance().post(null, "/doctor/info.json", params, callback);
    }
}
