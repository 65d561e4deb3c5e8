/*
 * Reads and writes the saved account and token through putString and getString, which open the
 * preferences file anew on each call using AuthContext's context.
 */
package app.dorvonia.auth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Persists account and token in the private "dorvonia" preferences file; AuthContext must already
 * hold a context.
 */
final class AccountStore {
    public static void setAccount(String account) {
        putString("account", account);
    }

    public static String getAccount() {
        return getString("account");
    }

    public static void setToken(String token) {
        putString("token", token);
    }

    public static String getToken() {
        return getString("token");
    }

    private static void putString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        // apply() makes the value visible to readers at once but writes it to disk in the
        // background.
        editor.apply();
    }



    private static String getString(String key) {
        // A key that was never set, or that logout cleared, yields null.
        return getPreferences().getString(key, null);
    }

    static SharedPreferences getPreferences() {
        return AuthContext.getContext().getSharedPreferences("dorvonia", Context.MODE_PRIVATE);
    }

}
