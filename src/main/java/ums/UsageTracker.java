package ums;

import android.app.Activity;

import api.StatsHelper;

/**
 * Page-to-page statistics of the older screens: a screen coming to the front starts its page and
 * leaving it ends the page, in the app's statistics log ({@link StatsHelper}).
 */
public final class UsageTracker {

    private static Activity current;

    public static void onResume(Activity activity) {
        current = activity;
        StatsHelper.onActivityResume(activity);
    }

    public static void onPause(Activity activity) {
        if (current == activity) {
            StatsHelper.onActivityDestroy(activity);
        }
    }

    /** Lets go of the screen last shown, so a destroyed screen is not held. */
    public static void release() {
        current = null;
    }
}
