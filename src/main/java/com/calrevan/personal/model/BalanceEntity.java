/*
 * Data object for one balance record: its type, amount, name, audit status, time, id, trade way
 * and order number. BalanceListPresenter builds lists of these with fastjson from the page.result
 * array of a response, filling each field through its matching setter, so a renamed property stops
 * being filled from JSON. The static codes give the values that type, auditStatus and tradeWay are
 * read against, and the serialVersionUID stays fixed at 1 so serialized forms keep matching.
 */
package com.calrevan.personal.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class BalanceEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    // 资金类型：1 充值(+)，2 支付(-)，3 退款(+)，4 退款(+)，5 提现(-)
    public static final int TYPE_RECHARGE = 1;
    public static final int TYPE_PAY = 2;
    public static final int TYPE_REFUND = 3;
    public static final int TYPE_REFUND_NEW = 4;
    public static final int TYPE_WITHDRAW = 5;

    /**
     * Codes for auditStatus. They are boxed Integers, so comparing one with the int field unboxes
     * it.
     */
    public static final Integer AUDIT_STATUS_ING = 1;
    public static final Integer AUDIT_STATUS_PASS = 2;
    public static final Integer AUDIT_STATUS_NOT_PASS = 3;

    /**
     * Codes for tradeWay. The field is a long, so comparing it with one of these unboxes the
     * Integer and widens it.
     */
    public static final Integer TRADE_WAY_RECHARGE_WX_SDK_PAY = 1;
    public static final Integer TRADE_WAY_RECHARGE_ALI_SDK_PAY = 2;
    public static final Integer TRADE_WAY_SHARE_FREE_PAY = 3;
    public static final Integer TRADE_WAY_RMB_WALLET = 4;
    public static final Integer TRADE_WAY_PAY_FACE_ORDER_TO_ORDER = 5;
    public static final Integer TRADE_WAY_PAY_DISCOUNT_ORDER = 6;
    public static final Integer TRADE_WAY_RECHARGE_ALI_WEB_PAY = 7;
    public static final Integer TRADE_WAY_REFUND_NEW_BALANCE_SYSTEM = 8;
    public static final Integer TRADE_WAY_REFUND_NEW_BALANCE_MANUALLY = 9;
    public static final Integer TRADE_WAY_TI_XIAN_ACCOUNT = 10;
    public static final Integer TRADE_WAY_TI_XIAN_MANUALLY = 11;

    /**
     * One of the TYPE_ codes; per the comment above, codes 1, 3 and 4 add to the balance and codes
     * 2 and 5 subtract.
     */
    private int type;
    private double actualAmount;
    private String recordName;
    private int auditStatus;
    private long time;
    private long id;
    /**
     * Held as a long, while the TRADE_WAY_ codes are Integer.
     */
    private long tradeWay;
    private long orderNumber;

    public long getTradeWay() {
        return tradeWay;
    }

    public void setTradeWay(long tradeWay) {
        this.tradeWay = tradeWay;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRecordName() {
        return recordName;
    }

    public void setRecordName(String recordName) {
        this.recordName = recordName;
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

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public long getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(long orderNumber) {
        this.orderNumber = orderNumber;
    }
}
