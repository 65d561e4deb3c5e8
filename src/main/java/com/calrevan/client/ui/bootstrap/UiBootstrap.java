package com.calrevan.client.ui.bootstrap;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.calrevan.common.AppEnvironment;
import com.calrevan.common.utils.ChannelUtils;

import eku.framework.http.HttpConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Sets up the HTTP layer at application start: the parameters every request carries (device id,
 * version code, terminal type 10 = Android user client, channel number and SDK level).
 */
public final class UiBootstrap {

    static final Map<String, String> commonParams = new HashMap<String, String>();

    public static void init(Context context) {
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = 1;
        }
        commonParams.put("udid", AppEnvironment.getChannel());
        commonParams.put("v", String.valueOf(versionCode));
        commonParams.put("t", "10");
        commonParams.put("_c", ChannelUtils.getChannel(context, "channel_99").replace("channel_", ""));
        commonParams.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        HttpConfig.init(context, null, commonParams);
    }

    /**
     * Adds the signed-in user's id to the common parameters.
     */
    public static void setUserId(int userId) {
        commonParams.put("uid", String.valueOf(userId));
    }
}
