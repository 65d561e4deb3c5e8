package com.calrevan.client.commons;

import android.app.Activity;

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
}
