package eku.framework.rx;

final class RelayAction implements rx.b.b {

    private final com.jakewharton.rxrelay.b relay;

    private RelayAction(com.jakewharton.rxrelay.b relay) {
        this.relay = relay;
    }

    public static rx.b.b of(com.jakewharton.rxrelay.b relay) {
        return new RelayAction(relay);
    }

    @Override
    public final void call(Object o) {
        relay.call(o);
    }
}
