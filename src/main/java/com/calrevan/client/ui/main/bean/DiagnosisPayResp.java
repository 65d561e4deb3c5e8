/*
 * Holds a payment response: a countdown value, an order carrying price and doctor data, a message
 * text and a group of payment message texts. All fields are plain get/set pairs with no checks.
 * Unset object fields stay null, and countDown stays 0.
 */
package com.calrevan.client.ui.main.bean;

import java.io.Serializable;

public class DiagnosisPayResp implements Serializable{
    private static final long serialVersionUID = 1L;
    private long countDown;
    private OrderBean order;
    private String msgContent;
    private PayMessage payMessage;

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public PayMessage getPayMessage() {
        return payMessage;
    }

    public void setPayMessage(PayMessage payMessage) {
        this.payMessage = payMessage;
    }
}
