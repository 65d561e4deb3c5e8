/*
 * Loads the server addresses and the debug flag from the app's manifest meta-data into static
 * fields, once, when the class is first used. The static block reads EkuApplication.appContext, so
 * that context must be set before any code touches AppConfig.
 */
package com.calrevan.client.ui.common;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.calrevan.client.EkuApplication;
import eku.framework.http.HttpClient2;

public final class AppConfig {
    public static boolean debugMode = true;
    public static String fallbackHost;
    public static String resServerHost = "";
    public static String serverHost;

    static {
        try {
            ApplicationInfo info = EkuApplication.appContext.getPackageManager().getApplicationInfo(EkuApplication.appContext.getPackageName(), PackageManager.GET_META_DATA);
            // The SERVER_HOST value goes straight into HttpClient2.baseUrl, so every relative
            // request path used elsewhere is resolved against it.
            HttpClient2.baseUrl = info.metaData.getString("SERVER_HOST");
            resServerHost = info.metaData.getString("RES_SERVER_HOST");
            // Bundle.getBoolean gives false when DEBUG_MODE is absent, so the default of true only
            // survives if the package lookup fails.
            debugMode = info.metaData.getBoolean("DEBUG_MODE");
        } catch (PackageManager.NameNotFoundException e) {
            // On a failed lookup the fields keep their declared defaults: debugMode true and
            // resServerHost empty.
            e.printStackTrace();
        }
    }
}
