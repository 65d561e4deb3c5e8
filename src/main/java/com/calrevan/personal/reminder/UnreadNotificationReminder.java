/*
 * Reports the current user's unread notification count as a leaf reminder node. The count comes
 * from the "eku_sp" plus user id store, and addChild discards nodes.
 */
package com.calrevan.personal.reminder;

import com.calrevan.common.AppSettings;
import com.calrevan.common.reminder.ReminderNode;
import com.calrevan.common.utils.PrefsStore;

public final class UnreadNotificationReminder extends ReminderNode {

    public UnreadNotificationReminder(String id) {
        super(id, 5);
    }

    /**
     * 读取当前用户的未读通知数量
     */
    @Override
    public final int getCount() {
        PrefsStore prefsStore = PrefsStore.getInstance();
        AppSettings.getInstance();
        PrefsStore prefsEdit = prefsStore.useStore("eku_sp" + AppSettings.getUserId());
        // A stored negative count is reported as 0.
        return prefsEdit.getInt("unread_notification") >= 0 ? prefsEdit.getInt("unread_notification") : 0;
    }

    @Override
    public final void addChild(ReminderNode node) {
    }
}
