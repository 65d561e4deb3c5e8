/*
 * Opens the system app-details settings screen for this app, and falls back to the APN settings
 * screen if that launch throws. getAppPackageName supplies the package for the package: URI that
 * openAppSettings builds, and both launches use the context from AppEnvironment.
 */
package com.calrevan.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.calrevan.common.AppEnvironment;

/**
 * 打开本App的系统设置页面
 */
public final class AppSettingsHelper {

    /**
     * 获取本app的包名
     */
    private static String getAppPackageName(Context context) {
        String pkName = null;
        try {
          // Looks up the package info for the context's own package name and reads its packageName
          // back; on NameNotFoundException the trace is printed and null is returned.
          pkName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pkName;
    }

    /**
     * 打开本地安装应用管理-运行此应用的设置页面，失败时打开APN设置页面
     */
    public static void openAppSettings() {
        try {
            Uri packageURI = Uri.parse("package:" + getAppPackageName(AppEnvironment.getContext()));
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, so both launches set it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppEnvironment.getContext().startActivity(intent);
        } catch (Exception e) {
            // Any exception from the first launch lands here; an exception thrown by this fallback
            // launch is not caught and reaches the caller.
            Intent intent = new Intent(Settings.ACTION_APN_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppEnvironment.getContext().startActivity(intent);
        }
    }

}
