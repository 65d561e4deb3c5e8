package com.calrevan.client.utils;

import com.calrevan.common.utils.DateUtils;

/**
 * Times as the older screens show them, written with the app's date helpers ({@link DateUtils}).
 */
public final class TimeUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";

    public static final String TIME_FORMAT = "HH:mm";

    /** The day of the time, e.g. 2026-12-16. */
    public static String formatDate(long timeMillis) {
        return DateUtils.formatMillis(timeMillis, DATE_FORMAT);
    }

    public static String format(long timeMillis, String pattern) {
        return DateUtils.formatMillis(timeMillis, pattern);
    }

    /** A message's time in a chat: how long ago, or the date and time after a week. */
    public static String formatChatTime(long timeMillis) {
        return DateUtils.formatRelativeTime(timeMillis);
    }
}
