/*
 * Describes one withdrawal request: the target account, request and trade numbers, who audited and
 * transferred it, the time of each step, the requested and actually paid amounts, and the balance
 * before and after. Constant groups give the codes for account type (1 to 2), audit status (1 to
 * 3), withdraw status (1 to 5) and trade way type (1 to 2). Past the constants every member is a
 * plain getter or setter, so no rule between status codes and times is enforced here.
 */
package com.calrevan.personal.bean;

import java.io.Serializable;

/**
 * 提现记录
 *
 */
public class UserWithdrawRecordDetail implements Serializable{
	private static final long serialVersionUID = 1L;

	//支付方式1支付宝2微信
	public static final int ACCOUNT_TYPE_ALI_PAY = 1; 
	public static final int ACCOUNT_TYPE_WX_PAY = 2;

	//审核状态1进行2通过3不通过
	public static final int AUDIT_STATUS_ING = 1;
	public static final int AUDIT_STATUS_PASS = 2;
	public static final int AUDIT_STATUS_NOT_PASS = 3;	

	//转账状态1申请2审核3成功4失败5进行
	public static final int WITHDRAW_STATUS_APPLY = 1;
	/**
	 * Withdraw status has its own codes; 2 here means audit while audit status 2 means pass, so
	 * equal numbers in the two fields do not mean the same state.
	 */
	public static final int WITHDRAW_STATUS_AUDIT = 2;
	public static final int WITHDRAW_STATUS_SUCCESS = 3;
	public static final int WITHDRAW_STATUS_FAIL = 4;
	/**
	 * In progress takes 5, the top code, so a test such as withdrawStatus >=
	 * WITHDRAW_STATUS_SUCCESS also matches it.
	 */
	public static final int WITHDRAW_STATUS_ING = 5;	

	//提现方式类型
	public static final int TRADE_WAY_TYPE_1 = 1;
	/**
	 * The two trade way types are named only by number; tradeWayType holds one of them.
	 */
	public static final int TRADE_WAY_TYPE_2 = 2;

	// 提现请求流水号
	private String serialNumber;

	// 用户ID
	private int uid;

	//账户名隐藏
	public static final String ACCOUNT_NAME = "账号已隐藏";
	
	/**
	 * Takes ACCOUNT_TYPE_ALI_PAY or ACCOUNT_TYPE_WX_PAY; 0 if never set.
	 */
	private int accountType; 		//支付方式；1支付宝，2微信
	private int withdrawStatus;     //转账状态;1申请，2审核，3成功，4失败,5进行
	private String accountNumber; 	//账户号码
	private String accountName; 	//账户名
	private long transferTime; 		//转账时间
	private int transferAdminId; 	//转账人
	private String outTradeNumber;  //外部订单号
	private long dealTime; 			//处理结束时间
	private long rmbTradeRecordId;  //交易流水id
	private String orderNumber; 	//订单号

	private int index;            //索引
	private long businessId;        //业务的id
	private int businessType;       //业务类型

	private String transferFailReason;        //打款失败原因

	private long applyTime;			//申请时间
	private long completeTime; 		//完成时间
	
	private int auditStatus;        //审核状态
	private long auditTime;			//审核时间
	private int auditAdminId;	//审核人id
	private String auditMemo;		//审核说明

	//用户提现金额
	private double amount; 			//提现申请金额
	/**
	 * The requested and transferred amounts are kept apart, so amount 100.0 with actualAmount 98.0
	 * can be stored together; nothing here derives one from the other.
	 */
	private double actualAmount; 	//实际转账金额

	//用户提现 方式
	private int tradeWayType;
	//提现前余额
	private double balance;
	//原有与平台交易的流水记录id
	private long oldRmbTradeRecordId;
	//当前余额
	private double nowBalance;
	public String getSerialNumber() {
		return serialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}
	/**
	 * The user id is an int, while the record and business ids are longs.
	 */
	public int getUid() {
		return uid;
	}
	public void setUid(int uid) {
		this.uid = uid;
	}
	/**
	 * Current balance, stored apart from balance, the figure before withdrawal; neither is
	 * computed from amount.
	 */
	public double getNowBalance() {
		return nowBalance;
	}
	public void setNowBalance(double nowBalance) {
		this.nowBalance = nowBalance;
	}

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
	/**
	 * Reason text for a failed transfer; null unless set.
	 */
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
	 * Returns the int field boxed as Integer, so the result is never null and an unset admin id
	 * comes back as 0.
	 */
	public Integer getAuditAdminId() {
		return auditAdminId;
	}
	/**
	 * Takes a primitive int, so passing a null Integer here throws NullPointerException on
	 * unboxing.
	 */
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
	 * Links this detail to its trade record by id, a long like the id in RMBTradeRecord.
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
	public double getBalance() {
		return balance;
	}
	public void setBalance(double balance) {
		this.balance = balance;
	}
	/**
	 * Id of an earlier trade record, held next to rmbTradeRecordId; both default to 0.
	 */
	public long getOldRmbTradeRecordId() {
		return oldRmbTradeRecordId;
	}
	public void setOldRmbTradeRecordId(long oldRmbTradeRecordId) {
		this.oldRmbTradeRecordId = oldRmbTradeRecordId;
	}
	public int getIndex() {
		return index;
	}
	/**
	 * Sets the index as given; no range or uniqueness is checked.
	 */
	public void setIndex(int index) {
		this.index = index;
	}
}
