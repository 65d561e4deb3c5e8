package com.calrevan.client.utils;

import com.calrevan.common.utils.DateUtils;

/**
 * The time a notification was sent, as a list shows it (date and time of day).
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    public static String format(long timeMillis) {
        return DateUtils.formatDateTime(timeMillis);
    }
}
