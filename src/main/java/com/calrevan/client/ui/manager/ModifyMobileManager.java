/*
 * Sends the mobile-number requests of sign-up and password recovery through the singleton. Each
 * method puts its fields into a form map and posts it with the listener stored at that moment. The
 * reply is not read here: the listener gets start, success with the server's code, error and
 * finish. Because the listener is captured per call, setListener must come before the request it
 * should hear.
 */
package com.calrevan.client.ui.manager;

import android.content.Context;

import eku.framework.http.HttpCallback;
import eku.framework.http.HttpClient2;

import java.util.HashMap;
import java.util.Map;

/**
 * The mobile-number requests of the older registration and password screens. The screen sets its
 * listener first; the next request's reply goes to it.
 */
public final class ModifyMobileManager {

    private static ModifyMobileManager instance;
    private HttpCallback listener;

    public static ModifyMobileManager getInstance() {
        if (instance == null) {
            instance = new ModifyMobileManager();
        }
        return instance;
    }

    /**
     * This replaces the previous listener for later requests only; a request already sent still
     * reports to the one it was given.
     */
    public void setListener(HttpCallback listener) {
        this.listener = listener;
    }

    /** Sends an SMS code to the mobile; type 1 registers, 2 retrieves a password. */
    public void sendValidateCode(Context context, String mobile, int type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("type", String.valueOf(type));
        HttpClient2.getInstance().post(context, "/user/send_validate_code.json", params, listener);
    }

    /**
     * type is sent as given, with the same values as sendValidateCode.
     */
    public void checkValidateCode(Context context, String mobile, String code, int type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("validateCode", code);
        params.put("type", String.valueOf(type));
        HttpClient2.getInstance().post(context, "/user/check_validate_code.json", params, listener);
    }

    /**
     * No field is checked here; empty or null values go to the server as they are.
     */
    public void register(Context context, String mobile, String name, String password, String code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("name", name);
        params.put("password", password);
        params.put("validateCode", code);
        HttpClient2.getInstance().post(context, "/user/reg_by_validate_code.json", params, listener);
    }

    /**
     * confirm is not compared with password here; both are sent for the server to judge.
     */
    public void resetPassword(Context context, String mobile, String password, String confirm, String code) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("password", password);
        params.put("confirmPassword", confirm);
        params.put("validateCode", code);
        HttpClient2.getInstance().post(context, "/user/find_pwd.json", params, listener);
    }
}
