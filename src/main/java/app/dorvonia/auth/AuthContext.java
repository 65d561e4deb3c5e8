/*
 * Holds the application context shared by the auth package and turns stored credentials into a
 * LoginInfo.
 */
package app.dorvonia.auth;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.LoginInfo;

public final class AuthContext {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    public static LoginInfo loadLoginInfo() {
        String account = AccountStore.getAccount();
        String token = AccountStore.getToken();
        // Both values must be non-empty; an account with a null or empty token gives null, meaning
        // no saved login.
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)?new LoginInfo(account, token):null;
    }

}
