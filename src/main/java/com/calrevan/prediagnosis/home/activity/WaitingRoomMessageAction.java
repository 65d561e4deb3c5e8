/*
 * RxJava action, built through create, that passes each emitted value to
 * WaitingRoomActivity.showShareMessage. Values must be Strings, since any other type makes the
 * cast throw ClassCastException.
 */
package com.calrevan.prediagnosis.home.activity;

final class WaitingRoomMessageAction implements rx.functions.Action1 {

    private final WaitingRoomActivity activity;

    private WaitingRoomMessageAction(WaitingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object message) {
        activity.showShareMessage((String)message);
    }

    public static rx.functions.Action1 create(WaitingRoomActivity activity) {
        return new WaitingRoomMessageAction(activity);
    }
}
