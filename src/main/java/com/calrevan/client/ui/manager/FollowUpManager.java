package com.calrevan.client.ui.manager;

import com.calrevan.client.EkuApplication;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * The user declines the follow-up visit a doctor proposed after a consultation, with the reason
 * chosen (and the user's own words for "other"). The reply goes to the callback set before.
 */
public final class FollowUpManager {

    private static FollowUpManager instance;
    private HttpCallback callback;

    public static FollowUpManager getInstance() {
        if (instance == null) {
            instance = new FollowUpManager();
        }
        return instance;
    }

    public void setCallback(HttpCallback callback) {
        this.callback = callback;
    }

    public void refuseFollowUp(long orderId, int reason, String remark) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(orderId));
        params.put("refuseReason", String.valueOf(reason));
        params.put("remark", remark);
        HttpClient2.getInstance().post(EkuApplication.appContext, "/doctor_review_feed_back/refuse_review.json", params, callback);
    }
}
