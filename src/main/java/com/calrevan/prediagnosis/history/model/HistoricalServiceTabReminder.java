package com.calrevan.prediagnosis.history.model;

import com.calrevan.common.reminder.MsgRemindHelper;

/**
 * Red dot of the history entry of the ongoing services screen: how many tabs of the historical
 * services screen have orders with news.
 */
public final class HistoricalServiceTabReminder {

    private static final String[] TABS = {"historical_prediagnosis_tab", "historical_face2face_tab",
            "historical_physical_tab", "historical_customer_tab"};

    public int getRemindCount() {
        int count = 0;
        for (String tab : TABS) {
            if (MsgRemindHelper.isFlagSet(tab)) {
                count++;
            }
        }
        return count;
    }
}
