/*
 * App-wide event bus over one serialized PublishRelay. post pushes an event at once, postDelayed
 * pushes it later on the computation scheduler, and toObservable gives subscribers a read-only
 * view. Subscribers see only events posted after they subscribe.
 */
package eku.framework.rx;

import com.jakewharton.rxrelay.PublishRelay;
import com.jakewharton.rxrelay.Relay;
import com.jakewharton.rxrelay.SerializedRelay;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.internal.operators.OperatorAsObservable;
import rx.internal.operators.OperatorDelay;
import rx.schedulers.Schedulers;

public class RxBus {

    private static RxBus instance;

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    private final Relay<Object, Object> relay;

    private RxBus() {
        Relay subject = PublishRelay.create();
        // Serializing keeps post calls made from different threads from overlapping when they
        // reach subscribers.
        this.relay = subject.getClass() == SerializedRelay.class
                ? (SerializedRelay) subject
                : new SerializedRelay<>(subject);
    }

    public final void post(Object event) {
        relay.call(event);
    }

    public final void postDelayed(Object event, long delayInMillis) {
        Observable.just(event)
                .lift(new OperatorDelay(delayInMillis, TimeUnit.MILLISECONDS, Schedulers.computation()))
                .subscribe(RelayAction.of(relay));
    }

    public final Observable<Object> toObservable() {
        // Hides the relay, so subscribers cannot push events into it.
        return relay.lift(OperatorAsObservable.instance());
    }
}
