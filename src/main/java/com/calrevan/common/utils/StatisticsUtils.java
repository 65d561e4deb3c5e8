package com.calrevan.common.utils;

import java.util.HashMap;

/**
 * Click statistics with parameters; the ids and their names are those of ClickEventUtils.
 */
public final class StatisticsUtils {

    public static void onEvent(int eventId, HashMap<String, String> params) {
        ClickEventUtils.onEvent(eventId, params);
    }
}
