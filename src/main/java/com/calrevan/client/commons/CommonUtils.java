package com.calrevan.client.commons;

import android.app.Activity;

import java.util.Map;

import api.StatsHelper;

/**
 * Helpers the older screens share: a screen shown and a screen gone go to the app's statistics
 * log ({@link StatsHelper}).
 */
public final class CommonUtils {

    public static void onActivityResume(Activity activity) {
        StatsHelper.onActivityResume(activity);
    }

    public static void onActivityDestroy(Activity activity) {
        StatsHelper.onActivityDestroy();
    }

    /** Department id to badge colour, as the server's config gives it (null when it sent none). */
    public static Map<String, String> getDepartmentColors() {
        return AppConfig2.getDepartmentColors();
    }

    /** The department's name from the data dictionary, "" when it is not there. */
    public static String getDepartmentName(int department) {
        return AppConfig2.getDepartmentName(department);
    }
}
