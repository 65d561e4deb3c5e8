package com.calrevan.client.service;

import android.content.Intent;

import com.calrevan.client.EkuApplication;
import com.calrevan.client.ui.service.CoreService;

/**
 * Drives the app's core service (the IM sign-in, {@link CoreService}) from the older screens.
 */
public final class CoreServiceHelper {

    private static final CoreServiceHelper instance = new CoreServiceHelper();

    public static CoreServiceHelper getInstance() {
        return instance;
    }

    /** The app came back to the front: start the core service again so it signs in anew. */
    public void onForeground() {
        EkuApplication.appContext.startService(new Intent(EkuApplication.appContext, CoreService.class));
    }
}
