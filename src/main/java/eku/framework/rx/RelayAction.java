/*
 * Wraps a relay as an Action1 so that each value an observable delivers is pushed into the relay;
 * RxBus uses it for delayed posts.
 */
package eku.framework.rx;

final class RelayAction implements rx.functions.Action1 {

    private final com.jakewharton.rxrelay.Relay relay;

    private RelayAction(com.jakewharton.rxrelay.Relay relay) {
        this.relay = relay;
    }

    public static rx.functions.Action1 of(com.jakewharton.rxrelay.Relay relay) {
        return new RelayAction(relay);
    }

    @Override
    public final void call(Object o) {
        relay.call(o);
    }
}
