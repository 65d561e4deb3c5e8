package com.calrevan.client.ui.me.activity;

import android.content.Intent;

import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.common.AppSettings;
import com.calrevan.personal.activity.LoginActivity;

import eku.framework.http.HttpClient2;

/**
 * "Log out?" confirmed: the server ends the session, the app forgets the user and the log-in
 * screen opens (as after logging out) in place of the profile.
 */
final class LogoutListener implements CommonDialogBuilder.ConfirmListener {

    private final MyPersionalInfoActivity activity;

    LogoutListener(MyPersionalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
        HttpClient2.getInstance().post(null, "/user/logout.json", null, null);
        AppSettings.setUserId(0);
        AppSettings.setUserName("");
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("LOGIN_GETINTENT_TYPE", 2);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void cancel() {
    }
}
