package com.calrevan.client.ui.me.login.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.calrevan.client.ui.service.CoreService;

/**
 * The registration screen's connection to the core service, bound once the account exists: the
 * service signs the new user in to the message service when it is started, so it is started here;
 * it hands out no binder of its own.
 */
final class CoreServiceConnection implements ServiceConnection {

    private final FinishRegistActivity activity;

    CoreServiceConnection(FinishRegistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.startService(new Intent(activity, CoreService.class));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.coreService = null;
    }
}
