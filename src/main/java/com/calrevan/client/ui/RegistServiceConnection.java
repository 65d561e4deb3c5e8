package com.calrevan.client.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The sign-up screen's link to the app's core service: the service offers no binder (it keeps the
 * app signed in to its message server by itself), so a lost link only forgets the service.
 */
final class RegistServiceConnection implements ServiceConnection {

    private final RegistActivity activity;

    RegistServiceConnection(RegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.coreService = null;
    }
}
