package com.calrevan.client.ui;

import com.calrevan.common.reminder.ReminderCenter;

/**
 * Holds the entrance for Observer2; no methods are overridden here.
 */
final class ReminderListener implements ReminderCenter.Observer2 {

    final MainEntrance entrance;

    ReminderListener(MainEntrance entrance) {
        this.entrance = entrance;
    }
}
