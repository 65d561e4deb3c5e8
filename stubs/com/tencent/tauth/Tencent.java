/*
 * Stand-in for the QQ Connect SDK (com.tencent.tauth), which no registry serves. QQ sign-in is not
 * there: there is never a valid session, and login() reports onError to the listener (on the main
 * thread) and returns -1.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(-1, "QQ sign-in is not available in this build", null));
                }
            });
        }
        return -1;
    }

    public void logout(Context context) {
        // No session to end.
    }
}
