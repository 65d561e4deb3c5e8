package com.calrevan.client.ui;

import rx.b.b;

/**
 * Forwards each Rx result unchanged, together with the bound entrance, to
 * MainEntrance.handleRxResult.
 */
final class MainEntranceCallback implements b {

    private final MainEntrance entrance;

    private MainEntranceCallback(MainEntrance entrance) {
        this.entrance = entrance;
    }

    public static b of(MainEntrance entrance) {
        return new MainEntranceCallback(entrance);
    }

    @Override
    public void call(Object o) {
        MainEntrance.handleRxResult(entrance, o);
    }
}
