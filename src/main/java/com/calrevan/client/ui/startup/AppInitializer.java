package com.calrevan.client.ui.startup;

import android.content.Context;

import com.igexin.sdk.PushManager;

/**
 * Splash-screen start-up: starts the Getui push service, whose client id and messages arrive at
 * GeTuiPushReceiver.
 */
public final class AppInitializer {

    public static void init(Context context) {
        PushManager.getInstance().initialize(context);
    }
}
