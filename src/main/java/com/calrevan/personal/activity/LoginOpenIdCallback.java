/*
 * QQ login result handler that stores the response's openid and access_token on the activity and
 * then starts third-party login with type 1.
 */
package com.calrevan.personal.activity;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginOpenIdCallback extends LoginActivity.QqLoginListener {

    final LoginActivity activity;

    LoginOpenIdCallback(LoginActivity activity) {
        // Qualified super call, because QqLoginListener is an inner class of LoginActivity and
        // needs an enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    protected final void handleResult(JSONObject response) {
        try {
            activity.openId = response.getString("openid");
            activity.accessToken = response.getString("access_token");
            LoginActivity.loginByThirdParty(activity, 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
