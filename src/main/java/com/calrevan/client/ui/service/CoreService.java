package com.calrevan.client.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.calrevan.common.AppSettings;

import app.dorvonia.auth.Login;

/**
 * Keeps the user signed in to the NetEase IM service, whose custom notifications MainEntrance
 * receives through MessageRegister. Each start signs in with the stored Yunxin account and token;
 * without them nothing happens until AccountSavedListener stores them and starts the service again.
 */
public class CoreService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String account = AppSettings.getYunxinAccount();
        String token = AppSettings.getYunxinToken();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            Login.login(account, token, null);
        }
        return START_STICKY;
    }
}
