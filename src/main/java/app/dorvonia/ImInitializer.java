/*
 * Starts the instant-messaging SDK: it hands the context to AuthContext, loads any saved
 * credentials, and passes them with the storage path into the SDK's init call.
 */
package app.dorvonia;

import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;

import app.dorvonia.auth.AuthContext;

public final class ImInitializer {
    public static void init(Context context, String sdkStorageRootPath) {
        // Must come first, because loadLoginInfo reads preferences through this context.
        AuthContext.setContext(context);
        LoginInfo loginInfo = AuthContext.loadLoginInfo();
        SDKOptions options = new SDKOptions();
        options.sdkStorageRootPath = sdkStorageRootPath;
        NIMClient.init(context, loginInfo, options);
    }


}
