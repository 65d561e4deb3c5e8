/*
 * Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves. The handle it
 * makes reports that no WeChat client is there: isWXAppInstalled() and registerApp() answer false,
 * and sendReq() sends nothing (false), so no sign-in or payment ever succeeds.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new UnavailableWXAPI();
    }

    private static final class UnavailableWXAPI implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            return false;
        }
    }
}
