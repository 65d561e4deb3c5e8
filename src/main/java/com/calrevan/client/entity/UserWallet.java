/*
 * Plain serializable data holder for a user's wallet: a balance, a free-consultation time window,
 * a wallet password, a system-gift flag, and running recharge and consume totals. Each getter
 * returns its field and each setter stores its argument unchanged, so no range or consistency
 * checks apply. For example, nothing ties balance to totalRechargeAmount or requires freeBeginTime
 * to be before freeEndTime.
 */
package com.calrevan.client.entity;

import java.io.Serializable;

public class UserWallet implements Serializable{

    /**
     * Fixed at 1 so Java serialization treats instances written and read by builds with this same
     * value as compatible.
     */
    private static final long serialVersionUID = 1L;
    /*账户余额*/
    private double balance;
    /*免费咨询开始时间*/
    private long freeBeginTime;
    /*免费咨询结束时间*/
    private long freeEndTime;
    /*钱包密码*/
    private String password;
    /*系统是否赠送余额*/
    private int systemGiveStatus;
    /*消费总笔数*/
    private int totalConsumeCount;
    /*充值总金额*/
    private double totalRechargeAmount;
    /*充值总笔数*/
    private int totalRechargeCount;
    /**
     * Money values are doubles, so sums built from them can carry binary rounding error.
     */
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
