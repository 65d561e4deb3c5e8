package com.calrevan.client.ui;

import com.calrevan.common.reminder.ReminderCenter;

/**
 * Holds the entrance for ReminderObserver; no methods are overridden here.
 */
final class ReminderListener implements ReminderCenter.ReminderObserver {

    final MainEntrance entrance;

    ReminderListener(MainEntrance entrance) {
        this.entrance = entrance;
    }
}
