package com.calrevan.client.commons;

import com.calrevan.common.AppSettings;

/**
 * The older screens' view of the app's settings and the signed-in user, read from the app's
 * settings ({@link AppSettings}).
 */
public final class AppConfig2 {

    private static final AppConfig2 instance = new AppConfig2();

    public static AppConfig2 getInstance() {
        return instance;
    }

    /** The signed-in user's id, 0 when nobody is signed in. */
    public static int getUserId() {
        return AppSettings.getUserId();
    }
}
