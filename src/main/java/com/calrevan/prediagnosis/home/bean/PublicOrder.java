/*
 * Holds the state of one order for the prediagnosis home screens: a database-mapped id, a claim
 * status from the PUB_STATUS codes, a message list with an unread flag, and a set of timestamps
 * and deadlines, next to many groups of int codes that callers compare against these fields. It
 * extends EkuOrder. Two overrides tie the parent's message-version hooks to modifyCount, and setId
 * keeps the inherited childId equal to id. Setters store their argument as given, with no range
 * checks.
 */
package com.calrevan.prediagnosis.home.bean;

import com.calrevan.common.bean.BaseMessage;
import com.calrevan.common.bean.EkuOrder;
import com.calrevan.common.database.DbColumn;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单实体类
 */
public class PublicOrder extends EkuOrder implements Serializable {


    /**
     * Each code group below has its own numbering: PROCESS_RESULT 0 and PROCESS_STAGE 0 are
     * unrelated, so a stored value only means something against the group it was taken from.
     */
    public static final int PROCESS_RESULT_NONE = 0;
    public static final int PROCESS_RESULT_TIME_OUT = 1;//超时
    public static final int PROCESS_RESULT_GOOD = 2;

    public static final int PROCESS_STAGE_0 = 0;
    public static final int PROCESS_STAGE_1 = 1;

    public static final int PROCESS_STATUS_0 = 0;
    public static final int PROCESS_STATUS_1 = 1;
    public static final int PROCESS_STATUS_2 = 2;

    public static final int RECOMMENT_TYPE_PREDIAGNOSIS = 1;
    public static final int RECOMMENT_TYPE_FACE_TO_FACE = 2;

    public static final int USER_PAY_STATUS_NO = 0;//用户未支付
    public static final int USER_PAY_STATUS_YES = 1;//用户已支付

    public static final int SOURCE_TYPE_PREDIAGNOSIS_CHAT = 1;//预诊
    public static final int SOURCE_TYPE_DOCTOR_LIST = 2;
    public static final int SOURCE_TYPE_HOME_BANNER = 3;//首页Banner跳转
    public static final int SOURCE_TYPE_FACE_ORDER_PAY_TIME_OUT = 4;//面诊，支付超时
    public static final int SOURCE_TYPE_FACE_ORDER_PAY_REFUSE = 5;
    public static final int SOURCE_TYPE_PUBLISH_ORDER    = 6;
    /**
     * These two are boxed Integer constants rather than compile-time constants, so they cannot be
     * used as case labels in a switch, unlike the int codes above.
     */
    public static final Integer SOURCE_TYPE_HEALTH_CHECK_MY_CENTER_FIND_DOCTOR = 10;
    public static final Integer SOURCE_TYPE_COMMUNITY_HOSPITAL  = 9;

    /**
     * 认领状态
     */
    public static final int PUB_STATUS_NOT_BEGIN = 1; // 未开始
    /**
     * With NOT_BEGIN above, claim statuses run from 1 to 7 and have no 0, so a pubStatus that was
     * never set keeps the default 0 and matches none of them.
     */
    public static final int PUB_STATUS_TRIAGE    = 2; // 分诊中
    public static final int PUB_STATUS_PROCESSING= 3; // 处理中
    public static final int PUB_STATUS_CONFIRM   = 4; // 待确认
    public static final int PUB_STATUS_FINISH    = 5; // 完成
    public static final int PUB_STATUS_NIGHT_WAITING = 6;                                                    // 待接单
    public static final int PUB_STATUS_CLOSE     = 7; // 关闭

    public static final int ORDER_TYPE_ZHI_PAI = 1;//指派单
    public static final int ORDER_TYPE_QIANG_DAN = 2;//抢单

    public static final int CREATE_FROM_APP = 1;//App创建
    public static final int CREATE_FROM_WEIXIN = 2;//微信创建


    public static final int CREATE_FROM_MMD_SDK = 3;

    /**
     * Overdue types skip 1: ONE is 0 and TWO is 2. OVERDUE_TYPE_WORKSHOP2 further down is also 2,
     * so a value of 2 matches both of those names.
     */
    public static final int OVERDUE_TYPE_ONE = 0;
    public static final int OVERDUE_TYPE_TWO = 2;
    /**
     * Both equal 0, so an int field left at its default compares equal to either one.
     */
    public static final int DID_NULL = 0;
    public static final int LOCK_DID_NULL = 0;

    /**
     * The PUB_ORDER_SOURCE codes here and below run from 1 to 8 with no gaps or repeats.
     */
    public static final int PUB_ORDER_SOURCE_TYPE_HOME = 1;
    public static final int PUB_ORDER_SOURCE_TYPE_APPOINT_PAY_TIMEOUT_CHANGE = 2;

    public static final int PUB_ORDER_SOURCE_APPOINT_CANCEL_CHANGE = 3;
    public static final int PUB_ORDER_SOURCE_TYPE_APPOINT_REFUND_CHANGE = 4;
    /**
     * 面诊，支付超时
     */
    public static final int PUB_ORDER_SOURCE_TYPE_FACE_TO_FACE_PAY_TIMEOUT_CHANGE = 5;
    public static final int PUB_ORDER_SOURCE_TYPE_FACE_TO_FACE_CANCEL_CHANGE = 6;
    public static final int PUB_ORDER_SOURCE_TYPE_FACE_TO_FACE_REFUND_CHANGE = 7;
    public static final int PUB_ORDER_SOURCE_TYPE_VIP = 8;


    /**
     * Unlike the other codes, these are not final, so at run time they hold whatever was last
     * assigned, starting at 0 and 1.
     */
    public static int CHOOSE_RECOMMEND_STATUS_0 = 0;//未选择推荐
    public static int CHOOSE_RECOMMEND_STATUS_1 = 1;//已选择推荐

    public static final int OVERDUE_TYPE_WORKSHOP2 = 2;


    /**
     * The DbColumn annotation stores the id in the column orderID as a BIGINT that defaults to 0.
     * The field is protected, so a subclass that writes it without calling setId leaves the
     * inherited childId unchanged.
     */
    @DbColumn(column = "orderID", label = "BIGINT DEFAULT 0")
    protected long id;//订单id
    private int pubStatus;//认领状态

    private long lastMsgTime;//最后一次消息时间
    /**
     * Stays null until setMsgs is called. getMsgs returns this same list, so changes a caller
     * makes to it show up here.
     */
    private ArrayList<BaseMessage> msgs;
    private boolean unread;
    /**
     * Also serves as the message version: saveMsgVersion writes it and readMsgVersion reads it, so
     * setModifyCount changes the reported version too.
     */
    private int modifyCount;
    private boolean onlyRecommendPre;
    private int recommendType;
    /**
     * Each expire time and its matching remain time are separate fields, and nothing in this class
     * derives one from the other, so the caller must set both.
     */
    private long chooseBusinessTypeExpireTime;
    private long chooseBusinessTypeExpireRemainTime;
    private long triageTime;
    private long chooseFaceToFaceDoctorExpireTime;
    private long chooseFaceToFaceDoctorExpireRemainTime;
    private long createTime;//创建时间
    private long userSecondConfirmCommitTime;//患方二次确认截止时间
    private long remindCommitTime;//提醒确认完成时间
    private long userChooseContinueWaitTime;//用户选择继续等待的时间


    public long getChooseBusinessTypeExpireTime() {
        return chooseBusinessTypeExpireTime;
    }

    public void setChooseBusinessTypeExpireTime(long chooseBusinessTypeExpireTime) {
        this.chooseBusinessTypeExpireTime = chooseBusinessTypeExpireTime;
    }

    public long getChooseFaceToFaceDoctorExpireTime() {
        return chooseFaceToFaceDoctorExpireTime;
    }

    public void setChooseFaceToFaceDoctorExpireTime(long chooseFaceToFaceDoctorExpireTime) {
        this.chooseFaceToFaceDoctorExpireTime = chooseFaceToFaceDoctorExpireTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public ArrayList<BaseMessage> getMsgs() {
        return msgs;
    }

    public void setMsgs(ArrayList<BaseMessage> msgs) {
        this.msgs = msgs;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public int getModifyCount() {
        return modifyCount;
    }

    public void setModifyCount(int modifyCount) {
        this.modifyCount = modifyCount;
    }

    public long getChooseBusinessTypeExpireRemainTime() {
        return chooseBusinessTypeExpireRemainTime;
    }

    public void setChooseBusinessTypeExpireRemainTime(long chooseBusinessTypeExpireRemainTime) {
        this.chooseBusinessTypeExpireRemainTime = chooseBusinessTypeExpireRemainTime;
    }

    public long getChooseFaceToFaceDoctorExpireRemainTime() {
        return chooseFaceToFaceDoctorExpireRemainTime;
    }

    public void setChooseFaceToFaceDoctorExpireRemainTime(long chooseFaceToFaceDoctorExpireRemainTime) {
        this.chooseFaceToFaceDoctorExpireRemainTime = chooseFaceToFaceDoctorExpireRemainTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public int getPubStatus() {
        return pubStatus;
    }

    public void setPubStatus(int pubStatus) {
        this.pubStatus = pubStatus;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public long getUserSecondConfirmCommitTime() {
        return userSecondConfirmCommitTime;
    }

    public void setUserSecondConfirmCommitTime(long userSecondConfirmCommitTime) {
        this.userSecondConfirmCommitTime = userSecondConfirmCommitTime;
    }

    public long getRemindCommitTime() {
        return remindCommitTime;
    }

    public void setRemindCommitTime(long remindCommitTime) {
        this.remindCommitTime = remindCommitTime;
    }

    public int getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public boolean isOnlyRecommendPre() {
        return onlyRecommendPre;
    }

    public void setOnlyRecommendPre(boolean onlyRecommendPre) {
        this.onlyRecommendPre = onlyRecommendPre;
    }


    /**
     * Stores the version by narrowing it to int. A version of 42 reads back as 42, but one past
     * the int range wraps: 2147483648 is stored as -2147483648, and readMsgVersion then returns
     * that negative value.
     */
    @Override
    public void saveMsgVersion(long version) {

        modifyCount = (int) version;

    }

    /**
     * Widens modifyCount back to long, so an order that was never given a version reads as 0.
     */
    @Override
    public long readMsgVersion() {
        return modifyCount;
    }

    public long getTriageTime() {
        return triageTime;
    }

    public void setTriageTime(long triageTime) {
        this.triageTime = triageTime;
    }

    public long getUserChooseContinueWaitTime() {
        return userChooseContinueWaitTime;
    }

    public void setUserChooseContinueWaitTime(long userChooseContinueWaitTime) {
        this.userChooseContinueWaitTime = userChooseContinueWaitTime;
    }

    public long getId() {
        return id;
    }

    /**
     * Also writes the inherited childId, so the order id and childId stay equal whenever the id is
     * set through this method.
     */
    public void setId(long id) {
        this.id = id;
        this.childId = id;
    }
}
