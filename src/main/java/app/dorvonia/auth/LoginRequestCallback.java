/*
 * Receives the SDK's answer to the login request that Login starts; on success the result is cast
 * to LoginInfo, and onFailed and onException have empty bodies.
 */
package app.dorvonia.auth;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

final class LoginRequestCallback implements RequestCallback {

    final LoginCallback callback;

    LoginRequestCallback(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        LoginInfo info = (LoginInfo) result;
        if (callback != null) {
            info.getAccount();
            info.getToken();
        }
    }

    @Override
    public final void onFailed(int code) {
    }

    @Override
    public final void onException(Throwable exception) {
    }

}
