/*
 * Serializable holder for a user's evaluation of an order: the order id, four int fields, a
 * free-text evaluation and a message. It is filled through setters and read by OrderEvaluatePost
 * when building its request.
 */
package com.calrevan.client.coreflow.order;

import java.io.Serializable;

public class OrderEvaluateContent implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Besides being sent, this id names the per-order folder where OrderEvaluatePost looks for the
     * audio file.
     */
    private long orderId;
    /**
     * Ints default to 0 and strings to null. OrderEvaluatePost sends the two userConfirm ints as
     * they are, and leaves out msg and userEvaluation when they are null or empty.
     */
    private int wantpay;
    private int userConfirmGoodManner;
    private int userConfirmGetHelp;
    private int userConfirmShare;
    private String userEvaluation;
    private String msg;

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
    public long getOrderId(){
        return orderId;
    }
    public void setWantpay(int wantpay) {
        this.wantpay = wantpay;
    }

    public int getWantpay() {
        return wantpay;
    }

    public void setUserConfirmGoodManner(int userConfirmGoodManner) {
        this.userConfirmGoodManner = userConfirmGoodManner;
    }

    public int getUserConfirmGoodManner() {
        return userConfirmGoodManner;
    }

    public void setUserConfirmGetHelp(int userConfirmGetHelp) {
        this.userConfirmGetHelp = userConfirmGetHelp;
    }

    public int getUserConfirmGetHelp() {
        return userConfirmGetHelp;
    }

    public void setUserConfirmShare(int userConfirmShare) {
        this.userConfirmShare = userConfirmShare;
    }

    public int getUserConfirmShare() {
        return userConfirmShare;
    }

    public void setUserEvaluation(String userEvaluation) {
        this.userEvaluation = userEvaluation;
    }

    public String getUserEvaluation() {
        return userEvaluation;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
