package com.calrevan.prediagnosis.remind;

import com.calrevan.common.reminder.PublicMsgRemindEntity;
import com.calrevan.prediagnosis.home.bean.PublicOrder;

/**
 * Red dot of an ongoing question to all doctors.
 */
public final class OngoingPublicOrderReminder extends OngoingListOrderReminder<PublicMsgRemindEntity> {

    public OngoingPublicOrderReminder(PublicOrder order) {
        super(order, "underway_public_json", PublicMsgRemindEntity.class);
    }
}
