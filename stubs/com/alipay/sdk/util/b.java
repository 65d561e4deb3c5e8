/*
 * Stand-in for an obfuscated internal of the Alipay payment SDK (com.alipay.sdk), which no registry
 * serves. Only the in-tree project file com/alipay/sdk/f/b.java uses it, for two key parts: here
 * a() is the app's package name and b() the device's ANDROID_ID ("" when unknown).
 */
package com.alipay.sdk.util;

import android.content.Context;
import android.provider.Settings;

public final class b {

    private final Context context;

    private b(Context context) {
        this.context = context;
    }

    public static b a(Context context) {
        return new b(context);
    }

    public String a() {
        return context == null ? "" : context.getPackageName();
    }

    public String b() {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
