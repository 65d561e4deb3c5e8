/*
 * Holds the refund side of a trade: the refund way, refund status, audit state and three long time
 * values, with accessors that store values unchecked. refundStatus takes the REFUND_STATUS codes 1
 * to 4 and auditStatus takes the AUDIT_STATUS codes 1 to 3. A new object holds 0 in both, which
 * matches no named state until they are set.
 */
package com.calrevan.client.entity;

import java.io.Serializable;

public class RefundOrderRecord implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * refundWay has no constants in this class; it is a bare int.
     */
    private int refundWay;
    /**
     * refundTime, refundOrderCreateTime and refundAuditTime are set independently, and nothing
     * here checks how they relate to one another.
     */
    private long refundTime;
    /**退款状态,apply 申请 ,audit 审核 ,success 成功 , fail 失败
       REFUND_STATUS_APPLY, REFUND_STATUS_AUDIT, REFUND_STATUS_SUCCESS, REFUND_STATUS_FAIL
     */
    private int refundStatus;
    private long refundOrderCreateTime;

    /**审核状态 AUDIT_STATUS_ING = 1;AUDIT_STATUS_PASS = 2;AUDIT_STATUS_NOT_PASS = 3;*/
    private int auditStatus;
    private long refundAuditTime;

    /**退款状态,apply 申请 ,audit 审核 ,success 成功 , fail 失败 */
    public static final int REFUND_STATUS_APPLY = 1;
    public static final int REFUND_STATUS_AUDIT = 2;
    public static final int REFUND_STATUS_SUCCESS = 3;
    public static final int REFUND_STATUS_FAIL = 4;

    /**审核状态,1审核,2审核通过,3审核未通过*/
    public static final int AUDIT_STATUS_ING = 1;
    public static final int AUDIT_STATUS_PASS = 2;
    public static final int AUDIT_STATUS_NOT_PASS = 3;


    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public long getRefundAuditTime() {
        return refundAuditTime;
    }

    public void setRefundAuditTime(long refundAuditTime) {
        this.refundAuditTime = refundAuditTime;
    }

    public long getRefundOrderCreateTime() {
        return refundOrderCreateTime;
    }

    public void setRefundOrderCreateTime(long refundOrderCreateTime) {
        this.refundOrderCreateTime = refundOrderCreateTime;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public long getRefundTime() {
        return refundTime;
    }

    public void setRefundTime(long refundTime) {
        this.refundTime = refundTime;
    }

    public int getRefundWay() {
        return refundWay;
    }

    public void setRefundWay(int refundWay) {
        this.refundWay = refundWay;
    }


}
