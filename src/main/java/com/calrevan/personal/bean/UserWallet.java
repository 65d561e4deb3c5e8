/*
 * Holds a user's wallet figures: a balance, a free period between two times, a pay password
 * string, a system gift status, and running counts and totals for consumption and recharges. It is
 * a serializable bean of plain getters and setters that do no checking, so any order of the free
 * period times and any sign of balance are stored as given.
 */
package com.calrevan.personal.bean;

import java.io.Serializable;

/**
 * 返回 bean
 * 用户钱包
 */
public class UserWallet implements Serializable {
    private static final long serialVersionUID = 1L;

    private double balance;         //余额
    /**
     * Both free period bounds are longs defaulting to 0, so an unset wallet has an empty span from
     * 0 to 0.
     */
    private long freeBeginTime;     //免单开始时间
    private long freeEndTime;       //免单结束时间
    private String password;        //支付密码
    private int systemGiveStatus;   //系统赠送状态
    /**
     * Consumption count starts at 0; the bean never increments it itself.
     */
    private int totalConsumeCount;  //EKU余额累计消费次数
    private double totalRechargeAmount;  //EKU余额累计充值金额
    private int totalRechargeCount;  //EKU余额累计充值次数

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public long getFreeBeginTime() {
        return freeBeginTime;
    }

    public void setFreeBeginTime(long freeBeginTime) {
        this.freeBeginTime = freeBeginTime;
    }

    public long getFreeEndTime() {
        return freeEndTime;
    }

    public void setFreeEndTime(long freeEndTime) {
        this.freeEndTime = freeEndTime;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getSystemGiveStatus() {
        return systemGiveStatus;
    }

    public void setSystemGiveStatus(int systemGiveStatus) {
        this.systemGiveStatus = systemGiveStatus;
    }

    public int getTotalConsumeCount() {
        return totalConsumeCount;
    }

    public void setTotalConsumeCount(int totalConsumeCount) {
        this.totalConsumeCount = totalConsumeCount;
    }

    public double getTotalRechargeAmount() {
        return totalRechargeAmount;
    }

    public void setTotalRechargeAmount(double totalRechargeAmount) {
        this.totalRechargeAmount = totalRechargeAmount;
    }

    public int getTotalRechargeCount() {
        return totalRechargeCount;
    }

    public void setTotalRechargeCount(int totalRechargeCount) {
        this.totalRechargeCount = totalRechargeCount;
    }
}
