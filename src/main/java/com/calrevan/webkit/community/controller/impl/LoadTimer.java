/*
 * Runs for one second after a page start, then clears the presenter's timer and resets its retry
 * count to 0. Ticks do nothing.
 */
package com.calrevan.webkit.community.controller.impl;

import android.os.CountDownTimer;

final class LoadTimer extends CountDownTimer {

    final WebPagePresenter owner;

    LoadTimer(WebPagePresenter owner) {
        super(1000L, 500L);
        this.owner = owner;
    }

    @Override
    public final void onTick(long millisUntilFinished) {

    }

    @Override
    public final void onFinish() {
        this.owner.timer = null;
        this.owner.retryCount = 0;
    }
}
