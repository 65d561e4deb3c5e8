/*
 * Contract for producing an order; createOrder returns it untyped, as Object.
 */
package com.calrevan.client.coreflow.order;

/**
 * 产生不同的订单
 */
public interface OrderFactory {

    Object createOrder();


}
