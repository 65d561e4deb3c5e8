/*
 * Deferred task, built only through create, that asks WaitingRoomActivity to open its talk screen
 * for the order held in the given diagnosis info.
 */
package com.calrevan.prediagnosis.home.activity;

import com.calrevan.prediagnosis.home.bean.WaitingRoomDiagnoseInfo;

final class OrderIdFetchTask implements Runnable {

    private final WaitingRoomActivity activity;

    private final WaitingRoomDiagnoseInfo info;

    private OrderIdFetchTask(WaitingRoomActivity activity, WaitingRoomDiagnoseInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // The order id is read when run executes, not when the task is created, so changes made to
        // info's order in between are seen.
        activity.openTalkActivity(info.getOrder().getId());
    }

    public static Runnable create(WaitingRoomActivity activity, WaitingRoomDiagnoseInfo info) {
        return new OrderIdFetchTask(activity, info);
    }
}
