package com.calrevan.client.entity;

import java.io.Serializable;

/**
 * One coin (康币) record of the user, as /account/kb_record_list.json lists it: what it was for,
 * when, the amount as shown ("+5"), and the order it belongs to (type 1, coins spent on an order,
 * carries the order's serial number; other records the business id).
 */
public class KangDaMoneyRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    private int type;
    private String details;
    private long time;
    private String showAmount;
    private String detailSerialNumber;
    private long businessId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getShowAmount() {
        return showAmount;
    }

    public void setShowAmount(String showAmount) {
        this.showAmount = showAmount;
    }

    public String getDetailSerialNumber() {
        return detailSerialNumber;
    }

    public void setDetailSerialNumber(String detailSerialNumber) {
        this.detailSerialNumber = detailSerialNumber;
    }

    public long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }
}
