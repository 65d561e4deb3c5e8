package com.calrevan.personal;

import android.content.Context;

/**
 * Process-wide state of the personal module, filled in by init. Before init runs, getAppContext
 * returns null and isEnabled returns false.
 */
public final class PersonalContext {

    private static Context appContext;
    private static boolean enabled;

    public static void init(Context context, boolean debug) {
        appContext = context;
        enabled = debug;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The debug flag given to init; it shows the developer settings entry on the more screen.
     */
    public static boolean isEnabled() {
        return enabled;
    }
}
