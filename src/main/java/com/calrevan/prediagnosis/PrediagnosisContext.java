/*
 * Keeps a process-wide Context and a boolean flag in static fields that setup assigns together;
 * until setup runs, the getters return null and false, and a later setup call replaces both
 * values.
 */
package com.calrevan.prediagnosis;

import android.content.Context;

public final class PrediagnosisContext {

    private static Context context;
    private static boolean enabled;

    public static void setup(Context app, boolean debug) {
        context = app;
        enabled = debug;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isEnabled() {
        return enabled;
    }

}
