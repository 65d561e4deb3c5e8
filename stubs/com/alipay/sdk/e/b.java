/*
 * Stand-in for an obfuscated internal of the Alipay payment SDK (com.alipay.sdk), which no registry
 * serves. Only the in-tree project file com/alipay/sdk/f/b.java uses it: a process-wide holder of
 * the application Context (static a(), field a), filled by the PayTask stand-in.
 */
package com.alipay.sdk.e;

import android.content.Context;

public final class b {

    private static final b INSTANCE = new b();

    public volatile Context a;

    private b() {
    }

    public static b a() {
        return INSTANCE;
    }
}
