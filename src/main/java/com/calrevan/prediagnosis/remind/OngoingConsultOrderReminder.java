package com.calrevan.prediagnosis.remind;

import com.calrevan.common.bean.EkuOrder;
import com.calrevan.prediagnosis.home.bean.Face2FaceHisotryOrderModel;

/**
 * Red dot of an ongoing face-to-face order: the server marks the order as having new messages.
 */
public final class OngoingConsultOrderReminder {

    private final EkuOrder order;

    public OngoingConsultOrderReminder(EkuOrder order) {
        this.order = order;
    }

    public boolean hasPending() {
        return order instanceof Face2FaceHisotryOrderModel && ((Face2FaceHisotryOrderModel) order).isHasNewMsg();
    }
}
