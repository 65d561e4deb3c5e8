/*
 * Stand-in for an obfuscated internal of the Alipay payment SDK (com.alipay.sdk), which no registry
 * serves. Only the in-tree project file com/alipay/sdk/f/b.java uses it: a small store of two
 * values under a pair of keys, kept in the app's SharedPreferences.
 */
package com.alipay.sdk.f;

import android.content.Context;
import android.content.SharedPreferences;

public final class a_2 {

    private final SharedPreferences prefs;

    public a_2(Context context) {
        prefs = context == null ? null
                : context.getSharedPreferences("alipay_standin_ids", Context.MODE_PRIVATE);
    }

    /** The first stored value for the key pair, or null. */
    public String a(String key1, String key2) {
        return prefs == null ? null : prefs.getString(key(key1, key2) + "/1", null);
    }

    /** The second stored value for the key pair, or null. */
    public String b(String key1, String key2) {
        return prefs == null ? null : prefs.getString(key(key1, key2) + "/2", null);
    }

    /** Stores both values for the key pair. */
    public void a(String key1, String key2, String value1, String value2) {
        if (prefs == null) {
            return;
        }
        String k = key(key1, key2);
        prefs.edit().putString(k + "/1", value1).putString(k + "/2", value2).apply();
    }

    private static String key(String key1, String key2) {
        return key1 + "/" + key2;
    }
}
