/*
 * Reports the current user's customer service message count as a reminder badge. The count is read
 * from the preference store named "eku_sp" plus the user id. The node is a leaf: addChild discards
 * nodes.
 */
package com.calrevan.personal.reminder;

import com.calrevan.common.AppSettings;
import com.calrevan.common.reminder.ReminderNode;
import com.calrevan.common.utils.PrefsStore;

public final class CustomerServiceReminder extends ReminderNode {

    public CustomerServiceReminder(String id) {
        super(id, 6);
    }

    /**
     * 读取当前用户的客服消息数量
     */
    @Override
    public final int getCount() {
        PrefsStore prefsStore = PrefsStore.getInstance();
        AppSettings.getInstance();
        PrefsStore prefsEdit = prefsStore.useStore("eku_sp" + AppSettings.getUserId());
        // A stored negative count is reported as 0.
        return prefsEdit.getInt("LastCustomerServiceCount") >= 0 ? prefsEdit.getInt("LastCustomerServiceCount") : 0;
    }

    @Override
    public final void addChild(ReminderNode node) {
    }
}
