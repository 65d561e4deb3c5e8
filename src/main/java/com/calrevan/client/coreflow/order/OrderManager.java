/*
 * Contract with two no-argument steps, createOrder and commitOrder, both returning nothing.
 */
package com.calrevan.client.coreflow.order;

public interface OrderManager {

    void createOrder();

    void commitOrder();

}
