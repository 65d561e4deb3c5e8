/*
 * Turns a tap on a view into a call to submitOrder on the WaitingFragment it was built with;
 * instances come only from create, because the constructor is private.
 */
package com.calrevan.prediagnosis.home.fragment;

import android.view.View;

/**
 * 继续等待点击监听器
 *
 */
final class StillWaitClickListener implements View.OnClickListener {

    private final WaitingFragment fragment;

    private StillWaitClickListener(WaitingFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call builds a separate listener bound to the given fragment.
     */
    public static View.OnClickListener create(WaitingFragment fragment) {
        return new StillWaitClickListener(fragment);
    }

    /**
     * Every tap resubmits the order through WaitingFragment.submitOrder.
     */
    @Override
    public final void onClick(View v) {
        this.fragment.submitOrder();
    }

}
