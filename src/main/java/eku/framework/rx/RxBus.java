package eku.framework.rx;

import com.jakewharton.rxrelay.a_2;
import com.jakewharton.rxrelay.b;
import com.jakewharton.rxrelay.e;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.internal.operators.h;
import rx.internal.operators.j;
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

    private final b<Object, Object> relay;

    private RxBus() {
        a_2 subject = a_2.a();
        this.relay = subject.getClass() == e.class
                ? (e) (Object) subject
                : new e<>(subject);
    }

    public final void post(Object event) {
        relay.call(event);
    }

    public final void postDelayed(Object event, long delayInMillis) {
        Observable.a(event)
                .a(new j(delayInMillis, TimeUnit.MILLISECONDS, Schedulers.a()))
                .a(RelayAction.of(relay));
    }

    public final Observable<Object> toObservable() {
        return relay.a(h.a());
    }
}
