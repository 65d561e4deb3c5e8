package com.calrevan.prediagnosis.remind;

import com.calrevan.common.bean.DiagnoseInfo;
import com.calrevan.common.bean.EkuOrder;

/**
 * Red dot of an ongoing consultation with a doctor: the messages the user has not read yet.
 */
public final class OngoingPrediagnosisOrderReminder {

    private final EkuOrder order;

    public OngoingPrediagnosisOrderReminder(EkuOrder order) {
        this.order = order;
    }

    public int getRemindCount() {
        return order instanceof DiagnoseInfo ? ((DiagnoseInfo) order).getUnReadMsgCount() : 0;
    }
}
