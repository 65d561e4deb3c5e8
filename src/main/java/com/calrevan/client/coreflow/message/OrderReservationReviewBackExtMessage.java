/*
 * Message wrapping a single OrderReservationReviewBackExtMsg entity, which stays null until its
 * setter is called; everything else comes from BaseMessage.
 */
package com.calrevan.client.coreflow.message;

import com.calrevan.common.bean.BaseMessage;

import com.calrevan.client.entity.OrderReservationReviewBackExtMsg;

import java.io.Serializable;

public class OrderReservationReviewBackExtMessage extends
        BaseMessage implements Serializable {

    private OrderReservationReviewBackExtMsg orderReservationReviewBackExtMsg;



    public OrderReservationReviewBackExtMsg getOrderReservationReviewBackExtMsg() {
        return orderReservationReviewBackExtMsg;
    }

    public void setOrderReservationReviewBackExtMsg(OrderReservationReviewBackExtMsg orderReservationReviewBackExtMsg) {
        this.orderReservationReviewBackExtMsg = orderReservationReviewBackExtMsg;
    }

}
