/*
 * Holds one process-wide Context in a static field; getContext returns null until setContext has
 * run, and each later setContext replaces the stored Context.
 */
package com.calrevan.face2face;

import android.content.Context;

public final class FaceContext {

    private static Context context;

    public static void setContext(Context context) {
        FaceContext.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
