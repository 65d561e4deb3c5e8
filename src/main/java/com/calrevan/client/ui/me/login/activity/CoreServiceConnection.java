package com.calrevan.client.ui.me.login.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * The registration screen's connection to the core service, bound once the account exists: the
 * service offers no binder (the main screen starts it, and it keeps the app signed in to its
 * message server by itself), so a lost link only forgets the service.
 */
final class CoreServiceConnection implements ServiceConnection {

    private final FinishRegistActivity activity;

    CoreServiceConnection(FinishRegistActivity activity) {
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
