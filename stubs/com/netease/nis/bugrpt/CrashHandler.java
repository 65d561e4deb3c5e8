/*
 * Stand-in for the NetEase bugrpt crash-report SDK (com.netease.nis.bugrpt), which no registry
 * serves. No report leaves the device: init installs no handler, user params are only kept, and a
 * caught exception is written to the local log.
 */
package com.netease.nis.bugrpt;

import android.content.Context;
import android.util.Log;

import com.netease.nis.bugrpt.user.UserStrategy;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CrashHandler {

    private static final String TAG = "CrashHandler";
    private static final Map<String, String> USER_PARAMS = new LinkedHashMap<String, String>();

    private CrashHandler() {
    }

    public static void init(Context context, UserStrategy strategy) {
        // Crash reporting is not there; the default uncaught-exception handling stays as it is.
    }

    public static void addUserParam(String key, String value) {
        synchronized (USER_PARAMS) {
            USER_PARAMS.put(key, value);
        }
    }

    public static void uploadCatchedException(Throwable error) {
        Log.w(TAG, "caught exception (not uploaded: no crash-report service)", error);
    }
}
