package com.calrevan.client.ui.me.activity;

import com.calrevan.client.coreflow.dialog.CommonDialogBuilder;
import com.calrevan.personal.activity.LogoutCallback;

import eku.framework.http.HttpClient2;

/**
 * "Log out?" confirmed: the server ends the session, then the app logs out as the newer profile's
 * LogoutCallback does (the log-in screen opens in place of the profile).
 */
final class LogoutListener implements CommonDialogBuilder.ConfirmListener {

    private final MyPersionalInfoActivity activity;

    LogoutListener(MyPersionalInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void confirm() {
        HttpClient2.getInstance().post(null, "/user/logout.json", null, null);
        new LogoutCallback(activity).onConfirm();
    }

    @Override
    public void cancel() {
    }
}
