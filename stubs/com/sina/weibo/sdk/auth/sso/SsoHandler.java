/*
 * Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves in this
 * version. Weibo sign-in is not there: authorize() reports onWeiboException to the listener (on
 * the main thread); authorizeCallBack() has no pending sign-in to finish.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    public SsoHandler(Activity activity, WeiboAuth weiboAuth) {
    }

    public void authorize(final WeiboAuthListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onWeiboException(
                        new IllegalStateException("Weibo sign-in is not available in this build"));
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        // No sign-in was started, so there is no result to take.
    }
}
