/*
 * Stand-in for the ShareSDK sign-in/share SDK (cn.sharesdk), which no registry serves: its
 * resource/cache helper. getCachePath gives the same directory as com.mob.tools.utils.R.
 */
package cn.sharesdk.framework.utils;

import android.content.Context;

public final class R {

    private R() {
    }

    public static String getCachePath(Context context, String category) {
        return com.mob.tools.utils.R.getCachePath(context, category);
    }
}
