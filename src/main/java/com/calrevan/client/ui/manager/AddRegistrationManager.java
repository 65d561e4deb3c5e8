/*
 * Posts the refusal of an add-on registration and hands the server's answer straight to the
 * caller's callback.
 */
package com.calrevan.client.ui.manager;

import com.calrevan.client.EkuApplication;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/** The user declines a doctor's add-on registration, with the reasons chosen and a remark. */
public final class AddRegistrationManager {

    public void refuseAddRegistration(long reservationId, String reasons, String remark, HttpCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("reservationId", String.valueOf(reservationId));
        params.put("refuseReason", reasons);
        params.put("remark", remark);
        // The request carries the application context rather than a screen's, and nothing here
        // reads the reply; the callback alone handles success and error.
        HttpClient2.getInstance().post(EkuApplication.appContext, "/reservation_plus/refuse.json", params, callback);
    }
}
