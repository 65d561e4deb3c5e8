package com.calrevan.common.utils;

/**
 * Click statistics by event id; the ids and their names are those of ClickEventUtils.
 */
public final class EventStats {

    public static void onEvent(int eventId) {
        ClickEventUtils.onEventById(eventId);
    }
}
