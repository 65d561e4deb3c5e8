package com.calrevan.prediagnosis.history.model;

import com.calrevan.common.bean.EkuOrder;
import com.calrevan.common.reminder.ReminderNode;

/**
 * Red dot of one order of a history list: MsgRemindHelper.initOrderRemind marks the orders the
 * server reported as having news.
 */
abstract class HistoricalItemReminder extends ReminderNode {

    private final EkuOrder order;

    HistoricalItemReminder(String id, EkuOrder order) {
        super(id + order.getChildId(), 0);
        this.order = order;
    }

    @Override
    public final int getCount() {
        return order.isNeedReminding() ? 1 : 0;
    }

    /**
     * A leaf node: added children are dropped.
     */
    @Override
    public final void addChild(ReminderNode node) {
    }
}
