/*
 * Collects Rx subscriptions added by subclasses into one lazily created CompositeSubscription and
 * unsubscribes all of them when the activity is destroyed, before the superclass teardown runs.
 */
package com.calrevan.common.mvp;

import com.calrevan.common.activity.SimpleEkuActivity;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 当前类RxEkuActivity的功能 : 页面Rx基类
 */
public class RxEkuActivity extends SimpleEkuActivity {

    private CompositeSubscription subscriptions;

    public final void addSubscription(Subscription subscription) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }
        this.subscriptions.add(subscription);
    }

    @Override
    protected void onDestroy() {
        if (this.subscriptions != null) {
            this.subscriptions.unsubscribe();
        }
        super.onDestroy();
    }
}
