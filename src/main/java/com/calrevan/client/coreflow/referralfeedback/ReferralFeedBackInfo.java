package com.calrevan.client.coreflow.referralfeedback;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for a referral feedback record; setters accept any int, and none is checked
 * against the constants below.
 */
public class ReferralFeedBackInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int               did;
    private int               id;
    /**
     * newOrderId is an int while orderIds holds Long values.
     */
    private int               newOrderId;
    private int               status;
    private int               type;
    /**
     * Null until set; setOrderIds keeps the caller's list, not a copy, so later changes to that
     * list show here.
     */
    private List<Long>        orderIds;

    public static final int   TYPE_1           = 1;
    public static final int   TYPE_2           = 2;

    /**
     * Both status sets start at 0, the default of status, so an unset status reads as
     * REVIEW_STATUS_0 and FEED_BACK_STATUS_0.
     */
    public static final int   REVIEW_STATUS_0  = 0;
    public static final int   REVIEW_STATUS_1  = 1;
    public static final int   REVIEW_STATUS_2  = 2;
    public static final int   REVIEW_STATUS_3  = 3;
    public static final int   REVIEW_STATUS_4  = 4;
    public static final int   REVIEW_STATUS_5  = 5;
    public static final int   REVIEW_STATUS_6  = 6;
    public static final int   REVIEW_STATUS_7  = 7;

    public static final int   FEED_BACK_STATUS_0 = 0;
    public static final int   FEED_BACK_STATUS_1 = 1;
    public static final int   FEED_BACK_STATUS_2 = 2;
    public static final int   FEED_BACK_STATUS_3 = 3;
  
    /**
     * 获取did
     * 
     * @return the did
     */
    public int getDid() {
        return did;
    }

    /**
     * 获取id
     * 
     * @return the id
     */
    public int getID() {
        return id;
    }

    /**
     * 获取newOrderId
     *
     * @return the newOrderId
     */
    public int getNewOrderId() {
        return newOrderId;
    }

    /**
     * 获取orderIds
     * 
     * @return the orderIds
     */
    public List<Long> getOrderIds() {
        return orderIds;
    }

    /**
     * 获取status
     * 
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * 获取type
     * 
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * 设置did
     * 
     * @param did
     *            the did to set
     */
    public void setDid(int did) {
        this.did = did;
    }

    /**
     * 设置id
     * 
     * @param id
     *            the id to set
     */
    public void setID(int id) {
        this.id = id;
    }

    /**
     * 设置newOrderId
     *
     * @param newOrderId
     *            the newOrderId to set
     */
    public void setNewOrderId(int newOrderId) {
        this.newOrderId = newOrderId;
    }

    /**
     * 设置orderIds
     * 
     * @param orderIds
     *            the orderIds to set
     */
    public void setOrderIds(List<Long> orderIds) {
        this.orderIds = orderIds;
    }

    /**
     * 设置status
     * 
     * @param status
     *            the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 设置type
     * 
     * @param type
     *            the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

}
