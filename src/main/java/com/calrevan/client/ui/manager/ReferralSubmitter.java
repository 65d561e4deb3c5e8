package com.calrevan.client.ui.manager;

import android.app.Activity;

import com.calrevan.client.http.JsonResponseHandler;
import com.calrevan.client.net.ApiClient;
import com.loopj.android.http.RequestParams;

/**
 * Sends a composed consultation (a new one, an appointment's or a referral's: the params say
 * which) with its files to {@code /order/add.json}; the handler hears the reply.
 */
public class ReferralSubmitter {

    public void submit(Activity activity, RequestParams params, JsonResponseHandler handler) {
        ApiClient.post("/order/add.json", params, handler);
    }
}
