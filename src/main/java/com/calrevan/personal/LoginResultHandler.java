package com.calrevan.personal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.calrevan.common.AppSettings;
import com.calrevan.mediator.router.RouteUrls;
import com.calrevan.mediator.router.UrlRouter;
import com.calrevan.personal.activity.SetPasswordActivity;

/**
 * Finishes a log-in: stores the user from the reply's "info" and leaves the log-in screen. Login
 * type 3 (a new user from the SMS code log-in) goes on to set a password; every other type opens
 * the main screen, with the pending uri when there is one.
 */
public final class LoginResultHandler {

    private final Activity activity;

    public LoginResultHandler(Activity activity) {
        this.activity = activity;
    }

    public final void handleLoginResult(int loginType, JSONObject info, Uri uri) {
        AppSettings.getInstance().setUserId(info.getIntValue("id"));
        AppSettings.getInstance().setUserName(info.getString("name"));
        AppSettings.getInstance().setUserMobile(info.getString("mobile"));
        AppSettings.getInstance().setUserAvatar(info.getString("avatar"));
        AppSettings.getInstance().setLoginAccount(info.getString("name"));
        AppSettings.getInstance().setLoginState(true);
        if (loginType == 3) {
            activity.startActivity(new Intent(activity, SetPasswordActivity.class));
        } else {
            Intent intent = new Intent();
            if (uri != null) {
                intent.putExtra("uri", uri);
            }
            UrlRouter.create(activity).allowExternal().openWithIntent(RouteUrls.mainEntranceUrl, intent);
        }
        activity.finish();
    }
}
