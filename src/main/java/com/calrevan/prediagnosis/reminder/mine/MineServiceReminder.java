package com.calrevan.prediagnosis.reminder.mine;

import com.alibaba.fastjson.JSON;
import com.calrevan.common.AppSettings;
import com.calrevan.common.reminder.MsgRemindEntity;
import com.calrevan.common.utils.PrefsStore;
import com.calrevan.prediagnosis.history.model.HistoricalServiceTabReminder;

import java.util.List;

/**
 * Red dot of "my services" on the main screen: the ongoing orders kept by MsgRemindHelper that the
 * user has not read, plus the tabs of the historical services that have news.
 */
public final class MineServiceReminder {

    private static final String[] ONGOING_KEYS = {"underway_public_json", "underway_physical_json"};

    public int getCount() {
        int count = new HistoricalServiceTabReminder().getRemindCount();
        PrefsStore store = PrefsStore.getInstance().useStore("eku_sp" + AppSettings.getInstance().getUserId());
        for (String key : ONGOING_KEYS) {
            List<MsgRemindEntity> entities = JSON.parseArray(store.getString(key), MsgRemindEntity.class);
            if (entities != null) {
                for (MsgRemindEntity entity : entities) {
                    if (entity.isUnread()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }
}
