/*
 * Handles the registration reply through RegistReplyCallback, whose onDone receives the reply's
 * data. The user fields under "info" are copied into AppSettings, and then the login state is
 * turned on.
 */
package com.calrevan.client.ui;

import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.client.R;
import com.calrevan.client.ui.fragment.RegistReplyCallback;
import com.calrevan.common.AppSettings;

/**
 * The account is made: the new user is signed in and registration closes.
 */
final class BaseInfoListener extends RegistReplyCallback {

    private final RegistFragmentActivity activity;

    BaseInfoListener(RegistFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onDone(JSONObject data) {
        JSONObject info = data.getJSONObject("info");
        // fastjson's getIntValue gives 0 when "id" is absent, so a reply without an id stores user
        // id 0.
        AppSettings.getInstance().setUserId(info.getIntValue("id"));
        AppSettings.getInstance().setUserName(info.getString("name"));
        AppSettings.getInstance().setUserMobile(info.getString("mobile"));
        AppSettings.getInstance().setUserAvatar(info.getString("avatar"));
        // The mobile number is stored twice: once as the user's mobile and once as the login
        // account.
        AppSettings.getInstance().setLoginAccount(info.getString("mobile"));
        AppSettings.getInstance().setLoginState(true);
        Toast.makeText(activity, R.string.regist_success, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
