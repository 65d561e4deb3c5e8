/*
 * Supplies a 0-or-1 reminder count from the USER_HAVE_PACKAGE flag in the current user's store,
 * named "eku_sp" followed by the user id.
 */
package com.calrevan.personal.reminder;

import com.calrevan.common.AppSettings;
import com.calrevan.common.reminder.ReminderNode;
import com.calrevan.common.utils.PrefsStore;

/**
 * 我的服务包红点
 */
public final class PackageOwnedReminder extends ReminderNode {

    public PackageOwnedReminder(String id) {
        super(id, 3);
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

    /**
     * Empty override: the node is a leaf, so any node passed in is discarded.
     */
    @Override
    public final void addChild(ReminderNode node) {
    }
}
