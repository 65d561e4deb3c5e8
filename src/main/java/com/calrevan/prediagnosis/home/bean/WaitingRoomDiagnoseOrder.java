/*
 * Serializable snapshot of one waiting-room order: its id, creation, triage and continue-waiting
 * times, the triage department code, a triage flag, a night-order code and a message string. Each
 * field is a plain getter/setter pair with no checks.
 */
package com.calrevan.prediagnosis.home.bean;

import java.io.Serializable;

public class WaitingRoomDiagnoseOrder implements Serializable {
    private long id;
    private long createTime;// 申请时间
    private int triageDepartment; // 分诊科室
    private boolean isTriage;  //是否分诊
    /**
     * The yes value of orderIsNightOrder, so a night order tests as orderIsNightOrder == 2. A
     * value of 1 means no, and the unset default 0 matches neither.
     */
    public static final int ORDER_IS_NIGHT = 2;//夜间订单
    private int orderIsNightOrder;//  是否为夜间订单(1,"否",2,"是")
    private long userChooseContinueWaitTime;//用户选择继续等待的时间
    private long triageTime;//分诊时间
    /**
     * Here the messages are held as a single String, not as a list of message objects.
     */
    private String msgs;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getTriageDepartment() {
        return triageDepartment;
    }

    public void setTriageDepartment(int triageDepartment) {
        this.triageDepartment = triageDepartment;
    }

    public int getOrderIsNightOrder() {
        return orderIsNightOrder;
    }

    public void setOrderIsNightOrder(int orderIsNightOrder) {
        this.orderIsNightOrder = orderIsNightOrder;
    }

    public long getTriageTime() {
        return triageTime;
    }

    public void setTriageTime(long triageTime) {
        this.triageTime = triageTime;
    }

    public String getMsgs() {
        return msgs;
    }

    public void setMsgs(String msgs) {
        this.msgs = msgs;
    }

    public boolean isTriage() {
        return isTriage;
    }

    /**
     * The boolean field isTriage is exposed through isTriage and setTriage.
     */
    public void setTriage(boolean isTriage) {
        this.isTriage = isTriage;
    }

    public long getUserChooseContinueWaitTime() {
        return userChooseContinueWaitTime;
    }

    public void setUserChooseContinueWaitTime(long userChooseContinueWaitTime) {
        this.userChooseContinueWaitTime = userChooseContinueWaitTime;
    }
}
