/*
 * Runs the logout sequence when the confirm dialog is accepted, and does nothing on cancel. It
 * clears message registration, session fields and notifications, stops push, opens the login
 * screen and tells the main screen to finish.
 */
package com.calrevan.personal.activity;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.calrevan.common.AppSettings;
import com.calrevan.common.AppEnvironment;
import com.calrevan.common.view.DialogHelper;
import com.calrevan.personal.WechatAuthManager;
import com.calrevan.personal.event.ClearHomeMessageEvent;
import com.calrevan.personal.event.FinishMainEvent;
import com.igexin.sdk.PushManager;
import com.calrevan.common.utils.PreferenceUtils;
import eku.framework.rx.RxBus;
import app.dorvonia.message.MessageRegister;

public final class LogoutCallback implements DialogHelper.DialogCallback {

    final Activity activity;

    public LogoutCallback(Activity activity) {
        this.activity = activity;
    }

    /**
     * Order matters. Session data is cleared before ClearHomeMessageEvent is posted, so
     * subscribers that read AppSettings see user id 0 and an empty name.
     */
    @Override
    public void onConfirm() {
        // Message registration and auth progress are reset before the user id changes.
        MessageRegister.getInstance().unregister();
        WechatAuthManager.getInstance().resetProgress();
        AppSettings.getInstance().setUserId(0);
        AppSettings.getInstance().setUserName("");
        // The stored message version goes back to 0 together with the rest of the session.
        PreferenceUtils.putInt(AppEnvironment.getContext(), "xmpp_message_version", 0);
        RxBus.getInstance().post(new ClearHomeMessageEvent());
        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // Push is turned off with the application context, after this app's notifications have
        // been cancelled.
        PushManager.getInstance().turnOffPush(activity.getApplicationContext());
        // Login starts with LOGIN_GETINTENT_TYPE 2 before this screen finishes. FinishMainEvent
        // is posted last.
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("LOGIN_GETINTENT_TYPE", 2);
        activity.startActivity(intent);
        activity.finish();
        RxBus.getInstance().post(new FinishMainEvent());
    }

    /**
     * Cancelling leaves the session and every stored value untouched.
     */
    @Override
    public void onCancel() {}
}
