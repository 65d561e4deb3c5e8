/*
 * Serializable record of one withdrawal transaction as a list item: amounts, the payout account,
 * timestamps for apply, audit, transfer and completion, the admins involved, the linked trade and
 * business ids, and its position in a list. Integer constants give the codes for the withdrawal
 * status, audit status, account type and trade way. The fields that hold these codes are plain
 * ints, and their setters accept any value. Withdrawal and audit progress are kept in two separate
 * fields that nothing in the class keeps consistent.
 */
package com.calrevan.client.entity;

import java.io.Serializable;

/**
 * 提现-交易明细信息
 */
public class UserWithdrawRecordDetail implements Serializable {

    /**
     * Fixed at 1 so serialized instances stay readable by builds that keep this value.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 提现状态 1 申请 2 审核通过 3 转账成功 4 失败拒绝 5 转账中
     */
    public static final int WITHDRAW_STATUS_APPLY = 1;
    /**
     * Status codes are not in process order: 5 (transfer in progress) comes after 4 (failed), so a
     * test such as withdrawStatus >= WITHDRAW_STATUS_SUCCESS does not mean the withdrawal has
     * finished.
     */
    public static final int WITHDRAW_STATUS_AUDIT = 2;
    public static final int WITHDRAW_STATUS_SUCCESS = 3;
    public static final int WITHDRAW_STATUS_FAIL = 4;
    public static final int WITHDRAW_STATUS_ING = 5;

    /**
     * 审核状态 1审核中2已审核 3不通过
     */
    public static final int AUDIT_STATUS_ING = 1;
    /**
     * Audit codes 1 to 3 are a separate scale from the withdrawal codes above, so the same number
     * means different things in auditStatus and withdrawStatus.
     */
    public static final int AUDIT_STATUS_PASS = 2;
    public static final int AUDIT_STATUS_NOT_PASS = 3;

    /**
     * 账户类型 1支付宝 2微信
     */
    public static final int ACCOUNT_TYPE_ALI_PAY = 1;
    /**
     * Codes for accountType; any other value passes through the setter unchanged.
     */
    public static final int ACCOUNT_TYPE_WX_PAY = 2;

    /**
     * 账号
     */
    public static final String ACCOUNT_NAME = "账号已隐藏";


    /**
     * 交易方式类型
     */
    public static final int TRADE_WAY_TYPE_1 = 1;
    /**
     * Codes meant for tradeWayType; the class never compares the field against them.
     */
    public static final int TRADE_WAY_TYPE_2 = 2;

    /*流水号*/
    private String serialNumber;
    /*用户ID*/
    private int uid;
    /*流通后余额*/
    private double nowBalance;
    /*提现金额*/
    private double amount;
    /*实际提现金额*/
    private double actualAmount;
    /*申请提现时间*/
    private long applyTime;
    /*提现完成时间*/
    private long completeTime;
    /*账户类型*/
    private int accountType;
    /*提现状态*/
    private int withdrawStatus;
    /*账号*/
    private String accountNumber;
    /*账户名*/
    private String accountName;
    /*转账时间*/
    private long transferTime;
    /*转账操作管理员ID*/
    private int transferAdminId;
    /*转账失败原因*/
    private String transferFailReason;
    /*第三方接口交易号*/
    private String outTradeNumber;
    /*第三方交易时间*/
    private long dealTime;
    /*审核状态 1，审核中，2，已通过，3，不通过*/
    private int auditStatus;
    /*审核时间*/
    private long auditTime;
    /*审核操作的管理员ID*/
    private int auditAdminId;
    /*审核备注*/
    private String auditMemo;
    // 订单号
    private String orderNumber;
    //收支流水id
    private long rmbTradeRecordId;
    //业务订单id
    private long businessId;
    //业务类型
    private int businessType;
    //旧交易数据id
    private long oldRmbTradeRecordId;
    //当前item的下标
    private int index;

    /**
     * 余额
     */
    private double balance;
    /**
     * 交易方式类型
     */
    private int tradeWayType;
    public String getSerialNumber() {
        return serialNumber;
    }
    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
    public int getUid() {
        return uid;
    }
    public void setUid(int uid) {
        this.uid = uid;
    }
    public double getNowBalance() {
        return nowBalance;
    }
    public void setNowBalance(double nowBalance) {
        this.nowBalance = nowBalance;
    }
    /**
     * amount and actualAmount are stored independently; the class computes neither from the other,
     * so any difference between them must be set by the caller.
     */
    public double getAmount() {
        return amount;
    }
    public void setAmount(double amount) {
        this.amount = amount;
    }
    public double getActualAmount() {
        return actualAmount;
    }
    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }
    /**
     * Time fields default to 0 when never set, which callers cannot tell apart from an explicit 0.
     */
    public long getApplyTime() {
        return applyTime;
    }
    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }
    public long getCompleteTime() {
        return completeTime;
    }
    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }
    public int getAccountType() {
        return accountType;
    }
    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }
    public int getWithdrawStatus() {
        return withdrawStatus;
    }
    public void setWithdrawStatus(int withdrawStatus) {
        this.withdrawStatus = withdrawStatus;
    }
    public String getAccountNumber() {
        return accountNumber;
    }
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
    /**
     * accountName is independent of the ACCOUNT_NAME constant; nothing here replaces the stored
     * name with that fixed text.
     */
    public String getAccountName() {
        return accountName;
    }
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
    public long getTransferTime() {
        return transferTime;
    }
    public void setTransferTime(long transferTime) {
        this.transferTime = transferTime;
    }
    public int getTransferAdminId() {
        return transferAdminId;
    }
    public void setTransferAdminId(int transferAdminId) {
        this.transferAdminId = transferAdminId;
    }
    public String getTransferFailReason() {
        return transferFailReason;
    }
    public void setTransferFailReason(String transferFailReason) {
        this.transferFailReason = transferFailReason;
    }
    public String getOutTradeNumber() {
        return outTradeNumber;
    }
    public void setOutTradeNumber(String outTradeNumber) {
        this.outTradeNumber = outTradeNumber;
    }
    public long getDealTime() {
        return dealTime;
    }
    public void setDealTime(long dealTime) {
        this.dealTime = dealTime;
    }
    public int getAuditStatus() {
        return auditStatus;
    }
    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }
    public long getAuditTime() {
        return auditTime;
    }
    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }
    /**
     * Autoboxes the int field, so the result is never null even though the return type allows it;
     * an unset admin id reads as 0.
     */
    public Integer getAuditAdminId() {
        return auditAdminId;
    }
    public void setAuditAdminId(int auditAdminId) {
        this.auditAdminId = auditAdminId;
    }
    public String getAuditMemo() {
        return auditMemo;
    }
    public void setAuditMemo(String auditMemo) {
        this.auditMemo = auditMemo;
    }
    public String getOrderNumber() {
        return orderNumber;
    }
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
    /**
     * Trade and business ids are longs defaulting to 0; the old trade record id is stored beside
     * the current one with no link enforced.
     */
    public long getRmbTradeRecordId() {
        return rmbTradeRecordId;
    }
    public void setRmbTradeRecordId(long rmbTradeRecordId) {
        this.rmbTradeRecordId = rmbTradeRecordId;
    }
    public long getBusinessId() {
        return businessId;
    }
    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }
    public int getBusinessType() {
        return businessType;
    }
    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }
    public int getTradeWayType() {
        return tradeWayType;
    }
    public void setTradeWayType(int tradeWayType) {
        this.tradeWayType = tradeWayType;
    }
    /**
     * balance and nowBalance are separate fields; setting one never updates the other.
     */
    public double getBalance() {
        return balance;
    }
    public void setBalance(double balance) {
        this.balance = balance;
    }
    public long getOldRmbTradeRecordId() {
        return oldRmbTradeRecordId;
    }
    public void setOldRmbTradeRecordId(long oldRmbTradeRecordId) {
        this.oldRmbTradeRecordId = oldRmbTradeRecordId;
    }
    /**
     * index is only stored; the class does not check it against any list size.
     */
    public int getIndex() {
        return index;
    }
    public void setIndex(int index) {
        this.index = index;
    }

}
