/*
 * Stand-in for MobTools (com.mob.tools, the helper library under ShareSDK), which no registry
 * serves: its resource helpers. getCachePath gives a real cache directory of the app (created,
 * path ending with a separator); getStringRes looks the string up in the app's own resources
 * (0 when the app has no string of that name).
 */
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public final class R {

    private R() {
    }

    public static String getCachePath(Context context, String category) {
        File dir = context.getCacheDir();
        if (category != null && !category.isEmpty()) {
            dir = new File(dir, category);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static int getStringRes(Context context, String name) {
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
