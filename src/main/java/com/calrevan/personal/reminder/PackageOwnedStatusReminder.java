/*
 * Reads the same USER_HAVE_PACKAGE flag and per-user store as PackageOwnedReminder and also
 * returns 0 or 1. It passes 4 to the base constructor, where that class passes 3.
 */
package com.calrevan.personal.reminder;

import com.calrevan.common.AppSettings;
import com.calrevan.common.reminder.ReminderNode;
import com.calrevan.common.utils.PrefsStore;

public final class PackageOwnedStatusReminder extends ReminderNode {

    public PackageOwnedStatusReminder(String id) {
        super(id, 4);
    }

    /**
     * 当前用户拥有服务包时返回 1，否则返回 0
     */
    @Override
    public final int getCount() {
        PrefsStore prefsStore = PrefsStore.getInstance();
        AppSettings.getInstance();
        return prefsStore.useStore("eku_sp" + AppSettings.getUserId()).getBoolean("USER_HAVE_PACKAGE") ? 1 : 0;
    }

    @Override
    public final void addChild(ReminderNode node) {
    }
}
