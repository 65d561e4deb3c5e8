package com.calrevan.client.ui.manager;

import android.content.Context;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.ui.init.ClientIdReporter;

import java.util.HashMap;
import java.util.Map;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

/**
 * Registrations of the older screens: this device's push id with the server, and the user's
 * registration for an extra appointment slot a doctor offered.
 */
public final class RegistrationManager {

    private static final RegistrationManager instance = new RegistrationManager();

    public static RegistrationManager getInstance() {
        return instance;
    }

    /**
     * Reports this device's push id to the server ({@link ClientIdReporter}); the server keeps
     * one id per user, so a report again changes nothing (the flag asks nothing more).
     */
    public void register(Context context, boolean again) {
        ClientIdReporter.getInstance().report();
    }

    /** Takes the offered slot for the patient, reachable at the phone number. */
    public void submitRegistration(long reservationId, String patientName, String phone, HttpCallback callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(reservationId));
        params.put("name", patientName);
        params.put("mobile", phone);
        HttpClient2.getInstance().post(EkuApplication.appContext, "/reservation_plus/agree.json", params, callback);
    }
}
