package com.calrevan.client.entity;

import java.io.Serializable;

/**
 * One recharge of the user's balance: the way it was paid (a trade way's value), when, the amount
 * actually paid, its serial number and the details the server wrote.
 */
public class RechargeHistory implements Serializable {
    private static final long serialVersionUID = 1L;

    private int tradeWay;
    private long time;
    private double actualAmount;
    private String detailSerialNumber;
    private String details;

    public int getTradeWay() {
        return tradeWay;
    }

    public void setTradeWay(int tradeWay) {
        this.tradeWay = tradeWay;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getDetailSerialNumber() {
        return detailSerialNumber;
    }

    public void setDetailSerialNumber(String detailSerialNumber) {
        this.detailSerialNumber = detailSerialNumber;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
