/*
 * Stand-in for the old Sina Weibo SDK (com.sina.weibo.sdk), which no registry serves in this
 * version: the app's Weibo sign-in settings (app key, redirect URL, scope). Only kept.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {

    private final AuthInfo authInfo;

    public WeiboAuth(Context context, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public static class AuthInfo {
        private final String appKey;
        private final String redirectUrl;
        private final String scope;

        public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
            this.appKey = appKey;
            this.redirectUrl = redirectUrl;
            this.scope = scope;
        }
    }
}
