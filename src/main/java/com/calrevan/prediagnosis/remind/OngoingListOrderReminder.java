package com.calrevan.prediagnosis.remind;

import com.alibaba.fastjson.JSON;
import com.calrevan.common.AppSettings;
import com.calrevan.common.bean.EkuOrder;
import com.calrevan.common.reminder.MsgRemindEntity;
import com.calrevan.common.reminder.MsgRemindHelper;
import com.calrevan.common.utils.PrefsStore;

import java.util.List;

/**
 * Red dot of one order of an ongoing list kept by MsgRemindHelper under a list key: the order's
 * latest message version is recorded, and the order counts when the user has not read it.
 */
abstract class OngoingListOrderReminder<T extends MsgRemindEntity> {

    private final EkuOrder order;
    private final String key;
    private final Class<T> entityClass;

    OngoingListOrderReminder(EkuOrder order, String key, Class<T> entityClass) {
        this.order = order;
        this.key = key;
        this.entityClass = entityClass;
    }

    public final int getRemindCount() {
        MsgRemindHelper.updateRemindEntity(order, key, entityClass);
        String json = PrefsStore.getInstance().useStore("eku_sp" + AppSettings.getInstance().getUserId()).getString(key);
        List<T> entities = JSON.parseArray(json, entityClass);
        if (entities != null) {
            for (T entity : entities) {
                if (entity.getId() == order.getChildId()) {
                    return entity.isUnread() ? 1 : 0;
                }
            }
        }
        return 0;
    }
}
