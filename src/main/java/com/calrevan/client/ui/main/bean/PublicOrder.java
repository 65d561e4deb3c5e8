/*
 * Holds the client-side fields of an order in the public queue on top of EkuOrder: id, queue
 * status, creation and last-message times, a modification count, an unread flag, an attached
 * message list, a recommendation type and several expiry and remaining-time values. Each field is
 * reached only through a plain getter and setter that stores or returns the value with no check or
 * side effect. The int constants name codes that other code can store in these fields or compare
 * against them, such as queue statuses, order types, sources and recommendation types. Nothing
 * here ties a stored value to any of these constants.
 */
package com.calrevan.client.ui.main.bean;

import com.calrevan.client.coreflow.message.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No field here is transient, so when an instance is serialized every field declared in this class
 * is written, msgs included.
 */
public class PublicOrder extends EkuOrder implements Serializable{

    /** entities */
    public static final int SOURCE_TYPE_PREDIAGNOSIS_CHAT = 1;// 预诊聊天室创建订单
    public static final int SOURCE_TYPE_DOCTOR_LIST = 2;
    public static final int SOURCE_TYPE_HOME_BANNER = 3;// 专题
    public static final int SOURCE_TYPE_FACE_ORDER_PAY_TIME_OUT = 4;// 面对面预约支付超时
    public static final int SOURCE_TYPE_FACE_ORDER_PAY_REFUSE = 5;// 面对面预约医生拒绝
    public static final int SOURCE_TYPE_PUBLISH_ORDER = 6;// 发布订单
    /**
     * Source codes 1 to 6 and 9 are defined, so a source value of 7 or 8 matches no SOURCE_TYPE
     * constant.
     */
    public static final Integer SOURCE_TYPE_COMMUNITY_HOSPITAL = 9;  // 来源:9社区医院

    /**
     * Creation-channel codes 1 to 3; no member of this class stores or reads them.
     */
    public static final int CREATE_FROM_APP = 1;
    public static final int CREATE_FROM_WEIXIN = 2;
    public static final int CREATE_FROM_MMD_SDK = 3;
    /**
     * Null until setMsgs is called; getMsgs returns this same list, so a caller that adds to it
     * changes the order's own list.
     */
    private ArrayList<BaseMessage> msgs;
    /**
     * Shares the value 2 with OVERDUE_TYPE_TWO, so a stored 2 matches both constants.
     */
    public static final int OVERDUE_TYPE_WORKSHOP2 = 2;

    /**
     * 是否显示，选择服务类别过期
     */
    public static int CHOOSE_RECOMMEND_STATUS_1 = 1;
    public static int CHOOSE_RECOMMEND_STATUS_0 = 0;
    private long remindCommitTime;
    /**
     * 选择类型
     */
    private int recommendType;
    /**
     * Kept apart from the absolute expire times declared further down; setting one never updates
     * the other.
     */
    private long chooseBusinessTypeExpireRemainTime;
    private long chooseFaceToFaceDoctorExpireRemainTime;


    /**
     * 战报处理进度状态 0：初始；1：首次时间到未确认；2：确认
     */
    public static final int PROCESS_STAGE_0 = 0;
    public static final int PROCESS_STAGE_1 = 1;
    /**
     * 处理进度结果.
     */
    public static final int PROCESS_RESULT_NONE = 0;// 未处理
    public static final int PROCESS_RESULT_TIME_OUT = 1;// 本次战报订单完成超时，（当前阶段无法完成了），分配了下一次处理点.
    public static final int PROCESS_RESULT_GOOD = 2;// 本次战报订单完成良好（被确认完成）.
    /**
     * 处理进度状态
     */
    public static final int PROCESS_STATUS_0 = 0;// 可以继续处理
    public static final int PROCESS_STATUS_1 = 1;// 已经完成对待处理的
    public static final int PROCESS_STATUS_2 = 2;// 已经完成本次所有次操作

    /**
     * 公共队列状态
     */
    public static final int PUB_STATUS_NOT_BEGIN = 1;
    public static final int PUB_STATUS_TRIAGE = 2;
    public static final int PUB_STATUS_PROCESSING = 3;
    public static final int PUB_STATUS_CONFIRM = 4;
    public static final int PUB_STATUS_FINISH = 5;// 完诊
    public static final int PUB_STATUS_NIGHT_WAITING = 6;// 夜晚等待
    public static final int PUB_STATUS_CLOSE = 7; // 夜晚自动关闭

    /**
     * 订单类型
     */
    public static final int ORDER_TYPE_ZHI_PAI = 1;// 指定的.
    public static final int ORDER_TYPE_QIANG_DAN = 2;// 抢单的.

    /**
     * Public-order source codes form one set from 1 to 8, ending with PUB_ORDER_SOURCE_TYPE_VIP
     * further down; none of them is 0.
     */
    public static final int PUB_ORDER_SOURCE_TYPE_HOME = 1;// 首页来源.
    public static final int PUB_ORDER_SOURCE_TYPE_APPOINT_PAY_TIMEOUT_CHANGE = 2;// 指定订单支付超时，然后转换到抢单订单来源.
    public static final int PUB_ORDER_SOURCE_APPOINT_CANCEL_CHANGE = 3;// 指分配的单取消之后的订单.
    public static final int PUB_ORDER_SOURCE_TYPE_APPOINT_REFUND_CHANGE = 4;// 医生申请退款后的抢单.

    public static final int PUB_ORDER_SOURCE_TYPE_FACE_TO_FACE_PAY_TIMEOUT_CHANGE = 5;// 面对面订单支付超时变成抢单.
    public static final int PUB_ORDER_SOURCE_TYPE_FACE_TO_FACE_CANCEL_CHANGE = 6;// 面对面订单取消之后变成抢单.
    public static final int PUB_ORDER_SOURCE_TYPE_FACE_TO_FACE_REFUND_CHANGE = 7;// 面对面订单退款后转换抢单.

    /**
     * vip特快订单
     */
    public static final int PUB_ORDER_SOURCE_TYPE_VIP = 8;

    /**
     * 分配类型
     */
    public static final int RECOMMENT_TYPE_PREDIAGNOSIS = 1;// 预诊
    public static final int RECOMMENT_TYPE_FACE_TO_FACE = 2;// 面对面




    /**
     * Pay status uses 1 for yes and 0 for no, so an int left at its default compares equal to the
     * "no" value.
     */
    public static final int USER_PAY_STATUS_YES = 1;
    public static final int USER_PAY_STATUS_NO = 0;

    /**
     * 科室
     */
    public static final int DID_NULL = 0;

    /**
     * Both DID_NULL and this are 0, the same as an unset int or long, so a field that was never
     * assigned compares equal to them.
     */
    public static final int LOCK_DID_NULL = 0;

    /**
     * 派单过期.这个只是过期通知，而不是真正的过期
     */
    public static final int OVERDUE_TYPE_ONE = 0;// 前端
    /**
     * Overdue notice codes are 0 and 2, with no 1 defined.
     */
    public static final int OVERDUE_TYPE_TWO = 2;// 第二次，最后一次通知过期，最终是否过期根据订单状态

    /** 消息未读标志 */
    private boolean unread;
    private boolean onlyRecommendPre;// 是否只支持预诊

    /** fields */
    private long id;
    /**
     * Defaults to 0, which is outside the PUB_STATUS range of 1 to 7, until setPubStatus stores a
     * value; the setter accepts any int.
     */
    private int pubStatus;
    private long createTime;
    private long lastMsgTime;
    private int modifyCount;// 修改次数
    private long userSecondConfirmCommitTime;// 用户第二次战报通知等待确认剩余时间

    private long chooseBusinessTypeExpireTime;
    private long chooseFaceToFaceDoctorExpireTime;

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

    /**
     * Stores the given reference as is, null included, so later edits to the caller's list show
     * through getMsgs.
     */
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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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
}
