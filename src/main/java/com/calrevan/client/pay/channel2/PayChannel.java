/*
 * Common entry point for a payment channel: start paying for the given order stats.
 */
package com.calrevan.client.pay.channel2;

import com.calrevan.common.bean.CounterStats;

public interface PayChannel {

    void pay(CounterStats statsBean);
}
