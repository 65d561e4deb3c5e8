/*
 * Decides foreground or background by scanning the running processes that ActivityManager reports
 * for the one whose name equals the app's package name.
 */
package com.calrevan.common.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.calrevan.common.AppEnvironment;

import java.util.List;

/**
 * Whether the app is what the user sees now.
 */
public final class AppState {

    /**
     * True unless the app's process runs in the foreground.
     */
    public static boolean isInBackground() {
        Context context = AppEnvironment.getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // With no process list there is nothing to check, so the app counts as in the background.
        if (processes == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.processName.equals(context.getPackageName())) {
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // No process matched the package name, so the app counts as in the background.
        return true;
    }
}
