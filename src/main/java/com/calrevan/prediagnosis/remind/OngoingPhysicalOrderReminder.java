package com.calrevan.prediagnosis.remind;

import com.calrevan.common.reminder.PhysicalMsgRemindEntity;
import com.calrevan.prediagnosis.home.bean.PhysicalOrder;

/**
 * Red dot of an ongoing physical examination order.
 */
public final class OngoingPhysicalOrderReminder extends OngoingListOrderReminder<PhysicalMsgRemindEntity> {

    public OngoingPhysicalOrderReminder(PhysicalOrder order) {
        super(order, "underway_physical_json", PhysicalMsgRemindEntity.class);
    }
}
