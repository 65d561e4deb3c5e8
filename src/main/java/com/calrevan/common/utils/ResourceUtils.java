/*
 * Looks up colors and strings by resource id through the application context from AppEnvironment,
 * so callers need no Context of their own. getColor here is the Resources call without a theme.
 */
package com.calrevan.common.utils;

import android.content.Context;
import android.content.res.Resources;

import com.calrevan.common.AppEnvironment;

public final class ResourceUtils {

    public static int getColorById(int colorId){
        Context appContext = AppEnvironment.getContext();
        Resources res = appContext.getResources();
        return res.getColor(colorId);
    }

    public static String getStringById(int stringId){
        Context appContext = AppEnvironment.getContext();
        Resources res = appContext.getResources();
        return res.getString(stringId);
    }
}
