/*
 * Saves the account and token, then asks the SDK's AuthService to log in, wrapping the caller's
 * callback in LoginRequestCallback; logout ends the SDK session and wipes the saved values.
 */
package app.dorvonia.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public final class Login {
    public static void login(final String account, final String token, final LoginCallback callback) {
        // Stored before the request is sent, so they stay saved even when the login fails.
        AccountStore.setAccount(account);
        AccountStore.setToken(token);
        LoginInfo info = new LoginInfo(account, token);
        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(info);
        loginRequest.setCallback(new LoginRequestCallback(callback));
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
        // Clears the whole "dorvonia" preferences file, removing both account and token.
        AccountStore.getPreferences().edit().clear().apply();
    }
}
