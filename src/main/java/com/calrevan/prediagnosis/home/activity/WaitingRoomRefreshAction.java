package com.calrevan.prediagnosis.home.activity;

/**
 * Ignores the value and shows that WeChat is not available. One instance is shared.
 */
final class WaitingRoomRefreshAction implements rx.functions.Action1 {

    private static final WaitingRoomRefreshAction INSTANCE = new WaitingRoomRefreshAction();

    private WaitingRoomRefreshAction() {
    }

    @Override
    public void call(Object message) {
        WaitingRoomActivity.showWechatUnavailable();
    }

    public static rx.functions.Action1 getInstance() {
        return INSTANCE;
    }
}
