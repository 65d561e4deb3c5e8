/*
 * Serializable bundle for a waiting-room screen: header text, body text, a type code, a pay flag
 * and a WaitingRoomDiagnoseOrder, each held as a plain getter/setter pair. The int fields default
 * to 0 and the others to null.
 */
package com.calrevan.prediagnosis.home.bean;

import java.io.Serializable;

public class WaitingRoomDiagnoseInfo implements Serializable {
    public String getBodyText() {
        return bodyText;
    }

    public void setBodyText(String bodyText) {
        this.bodyText = bodyText;
    }

    public String getHeadText() {
        return headText;
    }

    public void setHeadText(String headText) {
        this.headText = headText;
    }

    private String bodyText;
    private String headText;
    /**
     * Held by reference, so changes made to the order after setOrder are seen through getOrder.
     */
    private WaitingRoomDiagnoseOrder order;
    private int type;
    private int whetherPayOrder;

    public void setOrder(WaitingRoomDiagnoseOrder order) {
        this.order = order;
    }

    public WaitingRoomDiagnoseOrder getOrder() {
        return order;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getWhetherPayOrder() {
        return whetherPayOrder;
    }

    public void setWhetherPayOrder(int whetherPayOrder) {
        this.whetherPayOrder = whetherPayOrder;
    }
}
