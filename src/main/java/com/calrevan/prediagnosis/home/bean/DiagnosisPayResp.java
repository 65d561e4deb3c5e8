/*
 * Serializable holder for a payment response: a countdown value, the order, a message text and a
 * PayMessage, each with a plain getter and setter that do no checks.
 */
package com.calrevan.prediagnosis.home.bean;

import com.calrevan.common.bean.OrderBean;

import java.io.Serializable;

public class DiagnosisPayResp implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored instances readable while the fields stay compatible.
     */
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
