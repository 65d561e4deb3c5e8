package com.calrevan.client.utils.callback;

import com.alibaba.fastjson.JSONObject;

/**
 * What the choice of a service for a public order (consultation or visit) tells its screen.
 */
public interface SelectBranchCallback {
    void onRequestStart();

    /** 0 = chosen; a consultation comes with its "prediagnosisOrder". */
    void onResponse(int responseState, JSONObject data);

    void onError(String error);
}
