package com.calrevan.client.ui.manager;

import android.app.Activity;

/**
 * Sign-in for the older doctor page, on {@link LoginChecker}: login(callback) keeps what
 * runs once the user is signed in, login(activity) opens the sign-in screen.
 */
public final class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager instance() {
        return instance;
    }

    public void login(LoginChecker.Callback afterLogin) {
        LoginChecker.getInstance().setCallback(afterLogin);
    }

    public void login(Activity activity) {
        LoginChecker.getInstance().login(activity);
    }
}
