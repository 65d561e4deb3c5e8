/*
 * Rx Action1 that forwards each emitted value, untyped, to MainEntrance.handleRxResult together
 * with the entrance it was created for.
 */
package com.calrevan.client.ui;

import rx.functions.Action1;

final class MainEntranceCallback implements Action1 {

    private final MainEntrance entrance;

    private MainEntranceCallback(MainEntrance entrance) {
        this.entrance = entrance;
    }

    public static Action1 of(MainEntrance entrance) {
        return new MainEntranceCallback(entrance);
    }

    @Override
    public void call(Object o) {
        MainEntrance.handleRxResult(entrance, o);
    }
}
