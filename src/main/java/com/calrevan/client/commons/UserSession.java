package com.calrevan.client.commons;

import java.util.Map;

/**
 * The older screens' view of the signed-in user and the server's settings, read from the app's
 * settings through {@link AppConfig2}.
 */
public final class UserSession {

    private static final UserSession instance = new UserSession();

    private UserSession() {
    }

    public static UserSession instance() {
        return instance;
    }

    public static UserSession getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return AppConfig2.isLogin();
    }

    public String getToken() {
        return AppConfig2.getToken();
    }

    /** The signed-in user's id as text ("0" when nobody is signed in). */
    public String getUserId() {
        return String.valueOf(AppConfig2.getUserId());
    }

    /** The server's settings (the start's config). */
    public Map<String, Object> getConfig() {
        return AppConfig2.getConfigMap();
    }
}
