package com.calrevan.common;

/**
 * The app's settings store under the name some screens use for it.
 */
public final class AppConfig {

    public static AppSettings getInstance() {
        return AppSettings.getInstance();
    }
}
