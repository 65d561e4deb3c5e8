package com.calrevan.prediagnosis.history.model;

import com.calrevan.common.reminder.ReminderNode;

/**
 * Red dot of a tab of the historical services screen: it counts what its order reminders count.
 */
abstract class HistoricalTabReminder extends ReminderNode {

    HistoricalTabReminder(String id) {
        super(id, 0);
    }
}
