/*
 * Holds one consultation order on the client: its payment, reservation, process, overdue and
 * refund states as int codes named by the constants below, the patient and doctor details, and the
 * chat messages tied to the order. Fields marked @DbColumn map to the named table columns, several
 * under a column name that differs from the field name. compareTo sorts orders so the newest last
 * message comes first, and clone returns whatever the superclass clone yields. Every other method
 * is a plain get or set that stores the value it is given without checking it.
 */
package com.calrevan.client.entity;

import com.calrevan.client.db.DbColumn;
import com.calrevan.client.coreflow.customer.SickInfoEntity;
import com.calrevan.client.coreflow.message.BaseMessage;
import com.calrevan.client.coreflow.message.OrderMedicine;
import com.calrevan.client.coreflow.referralfeedback.LastAppointment;
import com.calrevan.client.ui.main.bean.EkuOrder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 问诊订单实体
 */
public class DiagnoseInfo extends EkuOrder implements Serializable, Cloneable, Comparable<Object> {
    /**
     * Fixed at 1 so that Java serialization treats streams from earlier builds as compatible.
     * Changing it makes instances that were already serialized fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 问诊类型显示相关
     */
    public static final int APPOINT_TYPE_NULL = 0;  //不指定类型
    /**
     * These are the values of the appointType field. APPOINT_TYPE_NULL is 0, which is also the int
     * default, so a new instance starts with no appoint type until setAppointType is called.
     */
    public static final int APPOINT_TYPE_WORKSHOP = 1;  //诊所认证
    public static final int APPOINT_TYPE_USER = 2;  //用户认证

    /**
     * 问诊过期类型显示相关
     */
    public static final int OVERDUE_TYPE_AUTO_EXPIRE = 0;  //自动过期
    /**
     * Codes for overdueType. OVERDUE_TYPE_AUTO_EXPIRE is 0, the int default, so an order whose
     * overdue type was never set reads as auto-expired.
     */
    public static final int OVERDUE_TYPE_WORKSHOP = 1;  //患者忙
    public static final int OVERDUE_TYPE_WORKSHOP2 = 2;  //医生忙
    public static final int OVERDUE_TYPE_UN_CONFIRM_SYSTEM = 3;//系统自动确认
    public static final int OVERDUE_TYPE_APPOINT_TYPE_TIME_OUT_USER = 4; // 用户操作医生认证超时
    public static final int OVERDUE_TYPE_CLOSE_NIGHT_ORDER_USER = 5;//用户操作关闭邀约
    public static final int OVERDUE_TYPE_USER_REFUSE_REVIEW_FEEDBACK = 6;//用户操作拒绝复诊邀请
    public static final int OVERDUE_TYPE_USER_TIME_OUT_REVIEW_FEEDBACK = 7;//用户操作超时复诊邀请

    /**
     * 支付状态
     */
    public static final Integer PAY_STATUS_NO = 0;//未支付
    /**
     * These payment codes are boxed Integer while the payStatus field is an int. Comparing a
     * constant with == against the int field unboxes the constant and compares the numbers, but ==
     * between two Integer values compares references instead.
     */
    public static final Integer PAY_STATUS_YES = 1;//支付成功
    public static final Integer PAY_STATUS_REFUSE = 2;//拒绝
    public static final Integer PAY_STSTUS_TIMEOUT = 3;//超时

    /**
     * 问诊来源（0为未知，1为来自动态详情，2为来自医生的回复，3为首页推荐）
     */
    public static final Integer SOURCE_TYPE_POST_DETAIL = 1;
    /**
     * Source codes start at 1. The unknown source, 0, has no constant of its own.
     */
    public static final Integer SOURCE_TYPE_MY_MSG = 2;
    public static final Integer SOURCE_TYPE_HOME_RECOMMEND = 3;
    public static final Integer SOURCE_TYPE_FACE_TO_FACE_SUCCESS = 4;

    /**
     * 复诊邀请结束类型
     */
    public static final int REVIEW_FEEDBACK_TYPE_1 = 1; //无预约
    public static final int REVIEW_FEEDBACK_TYPE_2 = 2; //有预约

    /**
     * 订单的状态
     */
    public static final int PROCESS_STATUS_0 = 0;  //进行中
    /**
     * Codes for processStatus. PROCESS_STATUS_0 (in progress) is 0, which matches both the field
     * default and the processStatus column default, so a row stored without a status loads as in
     * progress.
     */
    public static final int PROCESS_STATUS_1 = 1;  //已结束
    public static final int PROCESS_STATUS_2 = 2;  //取消

    /**
     * 订单已结束的结果
     */
    public static final int PROCESS_RESULT_NONE = 0;  //默认值
    /**
     * Codes for processResult. They qualify an order whose processStatus is PROCESS_STATUS_1, and
     * PROCESS_RESULT_NONE (0) is what the field holds before any result is set.
     */
    public static final int PROCESS_RESULT_TIME_OUT = 1;  //订单过期
    public static final int PROCESS_RESULT_GOOD = 2;  //正常结束

    /**
     * 问诊阶段
     */
    public static final Integer EVALUATION_USER_TYPE_USER = 1; //用户评价医生
    /**
     * Boxed codes for evaluationUserType. The field's pending value, 0, has no constant here.
     */
    public static final Integer EVALUATION_USER_TYPE_SYSTEM = 2; //系统评价医生
    /**
     * No field declared in this class is named for the process stage, so these codes are not
     * stored by this class.
     */
    public static final int PROCESS_STAGE_0 = 0;  //不需要对订单做操作
    public static final int PROCESS_STAGE_1 = 1;  //待评价
    public static final int PROCESS_STAGE_2 = 2;  //待继续复诊
    public static final int PROCESS_STAGE_3 = 3;  //待支付

    /**
     * 医生性别
     */
    public static final int GENDER_TYPE_ALL = 3;
    /**
     * Gender codes are 1 male, 2 female and 3 for either. The value 0, which is the default of
     * gender, doctorGender and doctorRequiredGender, has no constant.
     */
    public static final int GENDER_TYPE_FEMALE = 2;
    public static final int GENDER_TYPE_MALE = 1;

    /**
     * 预约状态
     */
    public static final int DOCTOR_RESPONSE_YES = 1;
    /**
     * The NO codes are 0 and match the defaults of doctorResponse (field and column) and
     * doctorConfirm, so an order counts as not responded and not confirmed until one of these is
     * set to 1.
     */
    public static final int DOCTOR_RESPONSE_NO = 0;
    public static final int DOCTOR_CONFIRM_YES = 1;
    public static final int DOCTOR_CONFIRM_NO = 0;

    /**
     * 预约单状态
     */
    public static final int PREDIAGNOSIS_STATUS_NON_PAYMENT = 0;  //未支付
    /**
     * These are the values of prediagnosisStatus, 0 through 8. Because the orderStatus column
     * defaults to 0, a row stored without a status loads as PREDIAGNOSIS_STATUS_NON_PAYMENT.
     */
    public static final int PREDIAGNOSIS_STATUS_NOT_BEGIN = 1;  //未接单
    public static final int PREDIAGNOSIS_STATUS_PREDIAGNOSIS = 2;  //预约中
    public static final int PREDIAGNOSIS_STATUS_END = 3;  //预约结束
    public static final int PREDIAGNOSIS_STATUS_DOCTOR_CONFIRM = 4;  //预约确定
    public static final int PREDIAGNOSIS_STATUS_OVERDUE = 5;  //关闭
    public static final int PREDIAGNOSIS_STATUS_WAITTING = 6;  //候诊中
    public static final int PREDIAGNOSIS_STATUS_PAY_CANCEL = 7;  //支付取消
    public static final int PREDIAGNOSIS_STATUS_PAY_TIMEOUT = 8;  //支付超时

    /**
     * 新退款类型
     */
    public static final int NEW_REFUND_STATUS_ON = 1;   //退款申请中
    /**
     * Codes for newRefundMark. Its default of 0 has no constant.
     */
    public static final int NEW_REFUND_STATUS_DONE = 2; //客服已处理完成
    public static final int NEW_REFUND_STATUS_FAILED = 3;//客服申请失败

    /**
     * 问诊预约充值情况 0无  1:诊所认证 2:用户认证
     */
    private int appointType;

    /**
     * 预约审核情况 -1:审核时间到 0:诊所用户未认证  1:诊所用户认证 2:用户认证  3:驳回
     */
    private int appointAuditStatus;


    /**
     * 问诊过期类型
     */
    private int overdueType;
    /**
     * 问诊结束类型
     */
    private int processResult;
    /**
     * The money fields price, amount and needPrice are doubles, so arithmetic on them carries
     * binary rounding; for example, 0.1 + 0.2 evaluates to 0.30000000000000004.
     */
    private double price;
    private String preName;
    private int preType;
    /**
     * sourceOrderId is persisted in the generic extText1 column, so the column name alone does not
     * show what it holds. extText2, extText3 and extInt1 to extInt3 keep their generic names in
     * both the field and the column.
     */
    @DbColumn(name = "extText1", type = "TEXT")
    private String sourceOrderId;
    @DbColumn(name = "extText2", type = "TEXT")
    private String extText2;
    @DbColumn(name = "extText3", type = "TEXT")
    private String extText3;
    @DbColumn(name = "extInt1", type = "INTEGER DEFAULT 0")
    private int extInt1;
    @DbColumn(name = "extInt2", type = "INTEGER DEFAULT 0")
    private int extInt2;
    @DbColumn(name = "extInt3", type = "INTEGER DEFAULT 0")
    private int extInt3;
    @DbColumn(name = "content", type = "TEXT")
    private String content;
    /**
     * 是否是代诊(1是本人，2是家属)
     */
    private int diagForWho;
    private String name;
    private int age;
    private String ageStr;
    /**
     * The field is an int, but its column type is BIGINT. Only ids within the int range, at most
     * 2147483647, fit in this field.
     */
    @DbColumn(name = "did", type = "BIGINT DEFAULT 0")
    private int did;//诊所ID
    private int gender;
    private int doctorGender;
    private int doctorRequiredGender;
    private int packId;
    private double amount;
    private double needPrice;
    private String  xmppAccount;
    private String doctorName;
    private String doctorTitle;
    private String doctorAvatar;
    /**
     * Persisted under the column name orderStatus, not under the field name.
     */
    @DbColumn(name = "orderStatus", type = "INTEGER DEFAULT 0")
    private int prediagnosisStatus;    //预约定状态(0未支付 1未接单 2预约中(已接单)' 3预约结束 4预约确定;5关闭 6候诊中 7支付取消 8支付超时)
    @DbColumn(name = "doctorResponse", type = "INTEGER DEFAULT 0")
    private int doctorResponse;
    private int doctorConfirm;
    /**
     * The order id is persisted as orderID, and createTime below as orderCreateTime.
     */
    @DbColumn(name = "orderID", type = "BIGINT DEFAULT 0")
    private long id;
    @DbColumn(name = "orderCreateTime", type = "BIGINT DEFAULT 0")
    private long createTime;
    private long doctorPrediagnosisTime;//医生接单时间
    private long doctorConfirmTime;//此时间医生知道
    private long userPayTime;
    @DbColumn(name = "payStatus", type = "INTEGER DEFAULT 0")
    private int payStatus;
    private long userConfirmTime;
    private long orderEndTime;
    private long userRemarkTime;
    @DbColumn(name = "expireTime", type = "BIGINT DEFAULT 0")
    private long expireTime;//此时间为结束时间，医生不会知道此时间
    private int userRemarkStar; //待评价
    private ArrayList<BaseMessage> msgs; //展示在消息列表中
    private BaseMessage lastMessage;    //最后一条消息
    private long lastMsgTime;
    private int lastMsgType; //0表示结束消息, 1表示文字消息
    private int unReadMsgCount;
    private Doctor doctor;
    /**
     * The column default 0 equals PROCESS_STATUS_0.
     */
    @DbColumn(name = "processStatus", type = "INTEGER DEFAULT 0")
    private int processStatus;
    private LastAppointment lastAppointment;
    private int payWay;//支付方式（0余额支付 1支付宝 2微信 3微信app 4快捷支付）


    /**
     * A boolean stored in an INTEGER column. Unlike the int columns around it, that column has no
     * DEFAULT clause. Both setDraftOrder and setIsDraftOrder write this field.
     */
    @DbColumn(name = "isDraft", type = "INTEGER")
    private boolean isDraftOrder;//是否是草稿单
    /**
     * The capitalised name matches the column name. The column defaults to 1, but the Java field
     * starts at 0 until setTableVer is called.
     */
    @DbColumn(name = "TableVer", type = "INTEGER DEFAULT 1")
    private int TableVer;
    private int hisOrderCount;

    private int redFlower;

    /**
     * A free-form key-value map. The getter returns this same map, not a copy.
     */
    private Map<String, String> orderExtInfo;//自定义key-value
    private String orderType;

    /**
     * An int rather than a boolean because it takes a third state, 2.
     */
    @DbColumn(name = "isFaceToFace", type = "INTEGER")
    private int isFaceToFace; //有线下问诊 0 没有  1 有 2 已经发起了评价
    private int evaluationUserType;//0待评价 1用户评价 2系统评价
    private ArrayList<String> tagNames;

    private int reviewId;
    private List<String> symptoms;
    private List<OrderMedicine> medicines;
    private User user;
    private double userEvaluationDoctorCount;//用户评分 数量 实时使用(评分使用字段)
    private String userEvaluation; //用户评语
    private long msgCount;
    private long birthday;
    @DbColumn(name = "uid", type = "BIGINT DEFAULT 0")
    private long uid;
    /**
     * Public, and also reachable through getPreUserId and setPreUserId. Direct writes and setter
     * writes go to the same storage.
     */
    public int preUserId;

    /**
     * 复诊的状态
     */
    private long oldOrderId;
    /**
     * 预约挂号的状态
     */
    public int reservationReviewStatus;
    /**
     * Like reservationReviewStatus, this is public and also has accessors; both routes share the
     * one field.
     */
    public long reservationReviewBackId;
    /**
     * 是否有自己点开过红点
     */
    private boolean isRedPointShowed;
    private long remindCommitTime;//提醒医生记得提交理疗方案的时间
    /**
     * Persisted with column default 0, which per the field comment means no penalty.
     */
    @DbColumn(name = "punishStatus", type = "INTEGER DEFAULT 0")
    private int punishStatus;//医生违规行为处罚状态 0无处罚行为 1警告未处罚 2警告1次4小时封停 3警告2次12小时封停 4警告3次封停24小时 5警告3次以上封停当日 6封停超过1月

    private int userConfirmGetHelp;
    private int userConfirmGoodManner;
    private SickInfoEntity prediagnosisUser;//建档的患者信息

    /**
     * 患者情况富文本标签 (0为其他科)
     */
    private int triageDepartment = -1;


    private int reviewBackType; //0为输入视频会议订单  1为填写复诊标页  2为预约挂号订单

    private int isHaveRefund;//是否有退款记录
    /**
     * A plain flag with no link to payStatus; nothing in this class updates one when the other
     * changes.
     */
    private boolean whetherPaying;//当前是否支付中  true 表示正在支付
    /**
     * 复诊订单申请提交时间
     */
    private long userSecondConfirmCommitTime;

    /**
     * 退款标示 1表示正在申请 2:客服已经处理完成
     */
    private int newRefundMark;

    public int getNewRefundMark() {
        return newRefundMark;
    }

    public void setNewRefundMark(int newRefundMark) {
        this.newRefundMark = newRefundMark;
    }

    public long getRemindCommitTime() {
        return remindCommitTime;
    }

    public void setRemindCommitTime(long remindCommitTime) {
        this.remindCommitTime = remindCommitTime;
    }

    public boolean isWhetherPaying() {
        return whetherPaying;
    }

    public void setWhetherPaying(boolean whetherPaying) {
        this.whetherPaying = whetherPaying;
    }

    public long getUserSecondConfirmCommitTime() {
        return userSecondConfirmCommitTime;
    }

    public void setUserSecondConfirmCommitTime(long userSecondConfirmCommitTime) {
        this.userSecondConfirmCommitTime = userSecondConfirmCommitTime;
    }

    public SickInfoEntity getPrediagnosisUser() {
        return prediagnosisUser;
    }

    public void setPrediagnosisUser(SickInfoEntity prediagnosisUser) {
        this.prediagnosisUser = prediagnosisUser;
    }

    public int getIsHaveRefund() {
        return isHaveRefund;
    }

    public void setIsHaveRefund(int isHaveRefund) {
        this.isHaveRefund = isHaveRefund;
    }

    public void setPreUserId(int preUserId) {
        this.preUserId = preUserId;
    }

    public int getPreUserId() {
        return preUserId;
    }

    /**
     * The order id mapped to the orderID column.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOldOrderId() {
        return oldOrderId;
    }

    public void setOldOrderId(long oldOrderId) {
        this.oldOrderId = oldOrderId;
    }

    public int getDiagForWho() {
        return diagForWho;
    }

    public void setDiagForWho(int diagForWho) {
        this.diagForWho = diagForWho;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAgeStr() {
        return ageStr;
    }

    public void setAgeStr(String ageStr) {
        this.ageStr = ageStr;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getDoctorGender() {
        return doctorGender;
    }

    public void setDoctorGender(int doctorGender) {
        this.doctorGender = doctorGender;
    }

    public int getDoctorRequiredGender() {
        return doctorRequiredGender;
    }

    public void setDoctorRequiredGender(int doctorRequiredGender) {
        this.doctorRequiredGender = doctorRequiredGender;
    }

    public int getPackId() {
        return packId;
    }

    public void setPackId(int packId) {
        this.packId = packId;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getNeedPrice() {
        return needPrice;
    }

    public void setNeedPrice(double needPrice) {
        this.needPrice = needPrice;
    }

    public String getXmppAccount() {
        return xmppAccount;
    }

    public void setXmppAccount(String xmppAccount) {
        this.xmppAccount = xmppAccount;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    /**
     * Compare the result with the PREDIAGNOSIS_STATUS_* codes.
     */
    public int getPrediagnosisStatus() {
        return prediagnosisStatus;
    }

    public void setPrediagnosisStatus(int prediagnosisStatus) {
        this.prediagnosisStatus = prediagnosisStatus;
    }

    public int getDoctorResponse() {
        return doctorResponse;
    }

    public void setDoctorResponse(int doctorResponse) {
        this.doctorResponse = doctorResponse;
    }

    public int getDoctorConfirm() {
        return doctorConfirm;
    }

    public void setDoctorConfirm(int doctorConfirm) {
        this.doctorConfirm = doctorConfirm;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getDoctorPrediagnosisTime() {
        return doctorPrediagnosisTime;
    }

    public void setDoctorPrediagnosisTime(long doctorPrediagnosisTime) {
        this.doctorPrediagnosisTime = doctorPrediagnosisTime;
    }

    public long getDoctorConfirmTime() {
        return doctorConfirmTime;
    }

    public void setDoctorConfirmTime(long doctorConfirmTime) {
        this.doctorConfirmTime = doctorConfirmTime;
    }

    public long getUserPayTime() {
        return userPayTime;
    }

    public void setUserPayTime(long userPayTime) {
        this.userPayTime = userPayTime;
    }

    /**
     * Returns an int. Testing it against the boxed PAY_STATUS_* constants with == unboxes them.
     */
    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public long getUserConfirmTime() {
        return userConfirmTime;
    }

    public void setUserConfirmTime(long userConfirmTime) {
        this.userConfirmTime = userConfirmTime;
    }

    public int getUserRemarkStar() {
        return userRemarkStar;
    }

    public void setUserRemarkStar(int userRemarkStar) {
        this.userRemarkStar = userRemarkStar;
    }

    public long getUserRemarkTime() {
        return userRemarkTime;
    }

    public void setUserRemarkTime(long userRemarkTime) {
        this.userRemarkTime = userRemarkTime;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this order.
     */
    public ArrayList<BaseMessage> getMsgs() {
        return msgs;
    }

    /**
     * Keeps the caller's list reference without copying it. A later change to that list also
     * changes this order.
     */
    public void setMsgs(ArrayList<BaseMessage> msgs) {
        this.msgs = msgs;
    }

    public long getLastMsgTime() {
        return lastMsgTime;
    }

    public void setLastMsgTime(long lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getLastMsgType() {
        return lastMsgType;
    }

    public void setLastMsgType(int lastMsgType) {
        this.lastMsgType = lastMsgType;
    }
    public int getUnReadMsgCount() {
        return unReadMsgCount;
    }

    public void setUnReadMsgCount(int unReadMsgCount) {
        this.unReadMsgCount = unReadMsgCount;
    }

    public int getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
    }

    public int getProcessResult() {
        return processResult;
    }

    public void setProcessResult(int processResult) {
        this.processResult = processResult;
    }

    /**
     * Returns -1 when the value was never set, since the field starts at -1. That keeps the unset
     * case apart from 0, which the field comment uses for the other department.
     */
    public int getTriageDepartment() {
        return triageDepartment;
    }

    public void setTriageDepartment(int triageDepartment) {
        this.triageDepartment = triageDepartment;
    }

    /**
     * Returns the live map, so entries the caller adds or removes change this order.
     */
    public Map<String, String> getOrderExtInfo() {
        return orderExtInfo;
    }

    /**
     * Stores the caller's map reference; a null argument leaves getOrderExtInfo returning null.
     */
    public void setOrderExtInfo(Map<String, String> orderExtInfo) {
        this.orderExtInfo = orderExtInfo;
    }

    /**
     * Like getMsgs, this hands out the stored list, not a copy.
     */
    public ArrayList<String> getTagNames() {
        return tagNames;
    }

    public void setTagNames(ArrayList<String> tagNames) {
        this.tagNames = tagNames;
    }

    public int getAppointType() {
        return appointType;
    }

    public void setAppointType(int appointType) {
        this.appointType = appointType;
    }

    public int getPunishStatus() {
        return punishStatus;
    }

    public void setPunishStatus(int punishStatus) {
        this.punishStatus = punishStatus;
    }

    public int getUserConfirmGetHelp() {
        return userConfirmGetHelp;
    }

    public void setUserConfirmGetHelp(int userConfirmGetHelp) {
        this.userConfirmGetHelp = userConfirmGetHelp;
    }

    public int getUserConfirmGoodManner() {
        return userConfirmGoodManner;
    }

    public void setUserConfirmGoodManner(int userConfirmGoodManner) {
        this.userConfirmGoodManner = userConfirmGoodManner;
    }

    public double getUserEvaluationDoctorCount() {
        return userEvaluationDoctorCount;
    }

    public void setUserEvaluationDoctorCount(double userEvaluationDoctorCount) {
        this.userEvaluationDoctorCount = userEvaluationDoctorCount;
    }

    /**
     * The symptoms and medicines lists are also returned and stored by reference.
     */
    public List<String> getSymptoms() {
        return symptoms;
    }

    public void setSymptoms(List<String> symptoms) {
        this.symptoms = symptoms;
    }

    public List<OrderMedicine> getMedicines() {
        return medicines;
    }

    public void setMedicines(List<OrderMedicine> medicines) {
        this.medicines = medicines;
    }

    public int getReviewId() {
        return reviewId;
    }

    public void setReviewId(int reviewId) {
        this.reviewId = reviewId;
    }

    public void setLastAppointment(LastAppointment lastAppointment) {
        this.lastAppointment = lastAppointment;
    }

    public LastAppointment getLastAppointment() {
        return lastAppointment;
    }

    public int getOverdueType() {
        return overdueType;
    }

    public void setOverdueType(int overdueType) {
        this.overdueType = overdueType;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public int getReviewBackType() {
        return reviewBackType;
    }

    public void setReviewBackType(int reviewBackType) {
        this.reviewBackType = reviewBackType;
    }

    public BaseMessage getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(BaseMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    public int getReservationReviewStatus() {
        return reservationReviewStatus;
    }

    public void setReservationReviewStatus(int reservationReviewStatus) {
        this.reservationReviewStatus = reservationReviewStatus;
    }

    public long getReservationReviewBackId() {
        return reservationReviewBackId;
    }

    public void setReservationReviewBackId(long reservationReviewBackId) {
        this.reservationReviewBackId = reservationReviewBackId;
    }

    /**
     * Writes the same field as setIsDraftOrder, so either setter name sets the draft flag.
     */
    public void setDraftOrder(boolean isDraftOrder) {
        this.isDraftOrder = isDraftOrder;
    }

    public boolean isDraftOrder() {
        return isDraftOrder;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setHisOrderCount(int hisOrderCount) {
        this.hisOrderCount = hisOrderCount;
    }

    public int getHisOrderCount() {
        return hisOrderCount;
    }

    public void setRedFlower(int redFlower) {
        this.redFlower = redFlower;
    }

    public int getRedFlower() {
        return redFlower;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setMsgCount(long msgCount) {
        this.msgCount = msgCount;
    }

    public long getMsgCount() {
        return msgCount;
    }

    public void setPreType(int preType) {
        this.preType = preType;
    }

    public int getPreType() {
        return preType;
    }

    public void setPreName(String preName) {
        this.preName = preName;
    }

    public String getPreName() {
        return preName;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public int getIsFaceToFace() {
        return isFaceToFace;
    }

    public void setIsFaceToFace(int isFaceToFace) {
        this.isFaceToFace = isFaceToFace;
    }

    public int getEvaluationUserType() {
        return evaluationUserType;
    }

    public void setEvaluationUserType(int evaluationUserType) {
        this.evaluationUserType = evaluationUserType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtText3() {
        return extText3;
    }

    public void setExtText3(String extText3) {
        this.extText3 = extText3;
    }

    public String getExtText2() {
        return extText2;
    }

    public void setExtText2(String extText2) {
        this.extText2 = extText2;
    }

    /**
     * Holds the value persisted in the extText1 column.
     */
    public String getSourceOrderId() {
        return sourceOrderId;
    }

    public void setSourceOrderId(String sourceOrderId) {
        this.sourceOrderId = sourceOrderId;
    }

    public int getExtInt3() {
        return extInt3;
    }

    public void setExtInt3(int extInt3) {
        this.extInt3 = extInt3;
    }

    public int getExtInt2() {
        return extInt2;
    }

    public void setExtInt2(int extInt2) {
        this.extInt2 = extInt2;
    }

    public int getExtInt1() {
        return extInt1;
    }

    public void setExtInt1(int extInt1) {
        this.extInt1 = extInt1;
    }

    /**
     * Writes the same field as setDraftOrder.
     */
    public void setIsDraftOrder(boolean isDraftOrder) {
        this.isDraftOrder = isDraftOrder;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getTableVer() {
        return TableVer;
    }

    /**
     * The parameter differs from the field TableVer only in case, so the bare assignment needs no
     * this qualifier.
     */
    public void setTableVer(int tableVer) {
        TableVer = tableVer;
    }

    public boolean isRedPointShowed() {
        return isRedPointShowed;
    }

    /**
     * Paired with isRedPointShowed; the setter name keeps the is prefix of the field.
     */
    public void setIsRedPointShowed(boolean isRedPointShowed) {
        this.isRedPointShowed = isRedPointShowed;
    }

    /**
     * Sorts by lastMsgTime in descending order. For example, with this at 100 and the other at
     * 200, the method returns 1, so this order sorts after the other and the newest conversation
     * comes first. Equal times return 0.
     */
    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException if the argument is not a DiagnoseInfo. A null argument passes
        // the cast but then throws NullPointerException on the getter call.
        DiagnoseInfo userInfo = (DiagnoseInfo)o;
        // Uses comparisons instead of subtracting the two long times, so a large difference cannot
        // overflow when narrowed to the int result.
        return userInfo.getLastMsgTime() == this.getLastMsgTime() ? 0 : userInfo.getLastMsgTime() > this.getLastMsgTime() ? 1 : -1;
    }

    /**
     * Public so that callers outside the class can copy an order. This method copies no fields
     * itself, so any deep copying of the lists, map and nested objects is left to super.clone.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            // The class implements Cloneable, which Object.clone requires before it will copy the
            // object.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            // On failure the exception is only printed and null is returned, so callers receive
            // null instead of an exception.
            e.printStackTrace();
        }
        return o;
    }

    public int getAppointAuditStatus() {
        return appointAuditStatus;
    }

    public void setAppointAuditStatus(int appointAuditStatus) {
        this.appointAuditStatus = appointAuditStatus;
    }

    public String getUserEvaluation() {
        return userEvaluation;
    }

    public void setUserEvaluation(String userEvaluation) {
        this.userEvaluation = userEvaluation;
    }

    public long getOrderEndTime() {
        return orderEndTime;
    }

    public void setOrderEndTime(long orderEndTime) {
        this.orderEndTime = orderEndTime;
    }
}
