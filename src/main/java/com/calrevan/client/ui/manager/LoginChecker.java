package com.calrevan.client.ui.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.calrevan.client.commons.AppConfig2;
import com.calrevan.personal.activity.LoginActivity;

/**
 * Sends a user who is not signed in to sign in; what he wanted to do (the callback set before) runs
 * when he is back on the screen he left, signed in.
 */
public final class LoginChecker {

    /** What runs once the user has signed in. */
    public interface Callback {
        void onLoggedIn();
    }

    private static final LoginChecker instance = new LoginChecker();

    private Callback callback;

    private LoginChecker() {
    }

    public static LoginChecker getInstance() {
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Opens the sign-in screen; the callback set, if any, waits for the return to this screen. */
    public void login(Activity activity) {
        final Callback pending = callback;
        callback = null;
        if (pending != null) {
            activity.getApplication().registerActivityLifecycleCallbacks(new ReturnWatcher(activity, pending));
        }
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /** Runs the callback when the screen that asked resumes with the user signed in. */
    private static final class ReturnWatcher implements Application.ActivityLifecycleCallbacks {
        private final Activity screen;
        private final Callback pending;

        ReturnWatcher(Activity screen, Callback pending) {
            this.screen = screen;
            this.pending = pending;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (activity != screen) {
                return;
            }
            screen.getApplication().unregisterActivityLifecycleCallbacks(this);
            if (AppConfig2.isLogin()) {
                pending.onLoggedIn();
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity == screen) {
                screen.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }
}
