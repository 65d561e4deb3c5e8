/*
 * Reminder node whose count comes from a per-user boolean preference instead of from child nodes,
 * so it shows as visible only while that flag is set.
 */
package com.calrevan.forum.supports;

import com.calrevan.common.AppSettings;
import com.calrevan.common.reminder.ReminderNode;
import com.calrevan.common.utils.PrefsStore;

public final class ActivityCenterReminder extends ReminderNode
{

    public ActivityCenterReminder(String id)
    {
        super(id, 29);
    }

    /**
     * Children passed in are dropped, so the count never depends on other nodes.
     */
    @Override
    public void addChild(ReminderNode reminderNode)
    {

    }

    public boolean isReminderVisible()
    {
        return getCount() > 0;
    }

    @Override
    public int getCount()
    {
        PrefsStore store = PrefsStore.getInstance();
        AppSettings.getInstance();
        // The store name is "eku_sp" followed by the current user id, so each user has their own
        // flag; true gives a count of 1 and false gives 0.
        return store.useStore("eku_sp" + AppSettings.getUserId()).getBoolean("ace_pack_activity_center_remind") ? 1 : 0;
    }
}
