package com.calrevan.client.commons;

import android.app.Activity;

import java.util.Map;

import api.StatsHelper;

/**
 * Helpers the older screens share: a screen shown and a screen gone go to the app's statistics
 * log ({@link StatsHelper}); departments' names and colours come from the app's settings
 * ({@link AppConfig2}).
 */
public final class CommonUtils {

    public static void onActivityResume(Activity activity) {
        StatsHelper.onActivityResume(activity);
    }

    public static void onActivityDestroy(Activity activity) {
        StatsHelper.onActivityDestroy(activity);
    }

    public static String getDepartmentName(int department) {
        return AppConfig2.getDepartmentName(department);
    }

    public static Map<String, String> getDepartmentColors() {
        return AppConfig2.getDepartmentColors();
    }
}
