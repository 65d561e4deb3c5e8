/*
 * Subscribes once to the RxBus singleton and checks order and timing: post reaches the subscriber
 * before it returns, postDelayed arrives at least 200 ms later, and nothing arrives after
 * unsubscribing.
 */
package eku.framework.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import rx.Subscription;

/** Events posted on the bus reach every current subscriber, the delayed ones later; none after unsubscribing. */
public class RxBusTest {

    @Test
    public void postAndPostDelayedReachSubscribers() throws Exception {
        final List<Object> got = new CopyOnWriteArrayList<Object>();
        final CountDownLatch delayed = new CountDownLatch(1);
        Subscription s = RxBus.getInstance().toObservable().subscribe(e -> {
            got.add(e);
            if ("later".equals(e)) {
                delayed.countDown();
            }
        });
        long start = System.currentTimeMillis();
        RxBus.getInstance().postDelayed("later", 200);
        RxBus.getInstance().post("now");
        // "now" is already recorded when post returns, ahead of "later", which was posted first
        // but delayed.
        assertEquals("now", got.get(0));
        // The latch waits up to 5 s for the delayed event; the list is copy-on-write because that
        // event can arrive on another thread.
        assertTrue(delayed.await(5, TimeUnit.SECONDS));
        assertTrue(System.currentTimeMillis() - start >= 200);
        s.unsubscribe();
        RxBus.getInstance().post("gone");
        // Only "now" and "later" were received; "gone" was not delivered.
        assertEquals(2, got.size());
    }
}
