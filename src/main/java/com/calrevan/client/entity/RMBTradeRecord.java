/*
 * Describes one money trade record: how it was paid, its amount and names, links to an order and a
 * business, and refund and withdrawal details that may be null. Fields are private with plain
 * accessors, and the static constants name the int codes for trade way, audit status and pay
 * status. Nested records are held as references to RefundOrderRecord and UserWithdrawRecordDetail
 * objects, and the withdrawal list is returned as the stored list itself.
 */
package com.calrevan.client.entity;

import java.io.Serializable;
import java.util.List;

public class RMBTradeRecord implements Serializable {
    private static final long serialVersionUID = 1L;
    /**交易渠道,1微信支付，2支付宝Sdk支付*/
    public static final int TRADE_WAY_RECHARGE_WX_SDK_PAY = 1;
    public static final int TRADE_WAY_RECHARGE_ALI_SDK_PAY = 2;

    public static final int TRADE_WAY_SHARE_FREE_PAY = 3;
    /**
     * Declared as a boxed Integer, unlike the int codes around it. Compared with the int tradeWay
     * it is unboxed, so == compares values. It is not a compile-time constant, however, so it
     * cannot be used as a case label in a switch on tradeWay.
     */
    public static final Integer TRADE_WAY_RMB_WALLET = 4;

    /**5:支付面对面咨询订单, 6:支付优惠价格订单*/
    public static final int TRADE_WAY_PAY_FACE_ORDER_TO_ORDER = 5;
    public static final int TRADE_WAY_PAY_DISCOUNT_ORDER = 6;
    public static final int TRADE_WAY_RECHARGE_ALI_WEB_PAY = 7;
    public static final int TRADE_WAY_REFUND_NEW_BALANCE_SYSTEM = 8;
    public static final int TRADE_WAY_REFUND_NEW_BALANCE_MANUALLY = 9;
    /**
     * Also a boxed Integer, so it has the same switch case-label limit as TRADE_WAY_RMB_WALLET.
     */
    public static final Integer TRADE_WAY_TI_XIAN_ACCOUNT = 10;
    public static final int TRADE_WAY_TI_XIAN_MANUALLY = 11;


    /**审核状态,1审核,2审核通过,3审核未通过*/
    public static final int AUDIT_STATUS_ING = 1;
    /**
     * RefundOrderRecord declares the same audit codes. The two sets are separate constants, so
     * changing one set leaves the other unchanged.
     */
    public static final int AUDIT_STATUS_PASS = 2;
    public static final int AUDIT_STATUS_NOT_PASS = 3;

    /**支付状态 1.支付开始  2.支付成功  3.支付失败 */
    public static final int STATUS_BEGIN = 1;
    public static final int STATUS_SUCCESS = 2;
    public static final int STATUS_FAILED = 3;

    private long id;
    //交易渠道
    private int tradeWay;
    //交易渠道名称
    private String tradeWayName;
    //交易流水
    private String tradeNumber;
    //业务类型
    private int businessType;
    /**
     * Stored as a double, so a decimal amount such as 0.1 is held as the nearest binary value.
     * Round it when formatting for display instead of printing the raw value.
     */
    private double actualAmount;
    private String recordName;

    //退款记录
    private RefundOrderRecord refundOrderRecord;
    private String orderNumber;
    private long businessId;
    //用户提现记录
    private List<UserWithdrawRecordDetail> userWithdrawRecordDetailList;
    //体现到用户入账记录信息
    private UserWithdrawRecordDetail renGongUserWithdrawRecordDetail;

    private String orderDetail;
    private String recordOrderDetailPic;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * buyerEmail and endTime are declared between accessors but are ordinary private fields.
     * endTime is a long and is 0 when unset.
     */
    private String buyerEmail;
    private long endTime;

    public String getBuyerEmail() {
        return buyerEmail;
    }

    public void setBuyerEmail(String buyerEmail) {
        this.buyerEmail = buyerEmail;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public double getActualAmount() {
        return actualAmount;
    }

    public void setActualAmount(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
    }

    public int getTradeWay() {
        return tradeWay;
    }

    public void setTradeWay(int tradeWay) {
        this.tradeWay = tradeWay;
    }

    public String getTradeWayName() {
        return tradeWayName;
    }

    public void setTradeWayName(String tradeWayName) {
        this.tradeWayName = tradeWayName;
    }

    public RefundOrderRecord getRefundOrderRecord() {
        return refundOrderRecord;
    }

    public void setRefundOrderRecord(RefundOrderRecord refundOrderRecord) {
        this.refundOrderRecord = refundOrderRecord;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public List<UserWithdrawRecordDetail> getUserWithdrawRecordDetailList() {
        return userWithdrawRecordDetailList;
    }

    public void setUserWithdrawRecordDetailList(List<UserWithdrawRecordDetail> userWithdrawRecordDetailList) {
        this.userWithdrawRecordDetailList = userWithdrawRecordDetailList;
    }

    public UserWithdrawRecordDetail getRenGongUserWithdrawRecordDetail() {
        return renGongUserWithdrawRecordDetail;
    }

    public void setRenGongUserWithdrawRecordDetail(UserWithdrawRecordDetail renGongUserWithdrawRecordDetail) {
        this.renGongUserWithdrawRecordDetail = renGongUserWithdrawRecordDetail;
    }

    public String getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(String orderDetail) {
        this.orderDetail = orderDetail;
    }

    public String getRecordOrderDetailPic() {
        return recordOrderDetailPic;
    }

    public void setRecordOrderDetailPic(String recordOrderDetailPic) {
        this.recordOrderDetailPic = recordOrderDetailPic;
    }


}
