/*
 * Holds one appointment record as plain serializable data: ids, patient and doctor, services and
 * place, status, timestamps, sign-in and feedback values, payment, notice text, and preformatted
 * time strings for display. Constant groups give the numeric codes for status and sign states.
 * Each accessor only reads or writes its own field with no checks, so setters accept any value and
 * no field is derived from another. Callers must keep the raw long times and their Client-suffixed
 * text forms in step themselves.
 */
package com.calrevan.client.coreflow.referralfeedback;

import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.User;

import java.io.Serializable;
import java.util.Set;

/**
 * Serializing an instance also serializes user, doctor and the services and refuseReason sets, and
 * it throws NotSerializableException unless each of those objects is serializable.
 */
public class ReservationPlus implements Serializable {

	/**
	 * Fixed serial version; changing it makes previously serialized instances fail to deserialize
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Leaves every field at its default: 0 for the long and double fields, and null for the
	 * Integer, Long, String, Set and object fields.
	 */
	public ReservationPlus() {

	}

	/**
	 * These constants are boxed Integers, as are the fields compared with them, so compare with
	 * equals; == compares references and holds only when both sides share the same cached box.
	 */
	public static final Integer DATA_TYPE_0 = 0;

	public static final Integer DATA_TYPE_1 = 1;


	/**
	 * 未确定状态
	 */
	public static final Integer RESERVATION_STATUS_NOT_CONFIRM = 1;

	/**
	 * 已确定状态
	 */
	public static final Integer RESERVATION_STATUS_CONFIRM = 2;

	/**
	 * 已拒绝状态
	 */
	public static final Integer RESERVATION_STATUS_REFUSE = 3;

	/**
	 * 已超时(已过期)
	 */
	public static final Integer RESERVATION_STATUS_OVERDUE = 4;


	/**
	 * Sign status codes 0 to 3; this class gives them no meaning beyond their values.
	 */
	public static final Integer SIGN_STATUS_0 = 0;

	public static final Integer SIGN_STATUS_1 = 1;

	public static final Integer SIGN_STATUS_2 = 2;

	public static final Integer SIGN_STATUS_3 = 3;


	/**
	 * 约诊信息主键(唯一)
	 */
	private long id;

	/**
	 * 约诊单关联的订单id
	 */
	private long orderId;

	/**
	 * 医生id
	 */
	private Integer did;
	/**
	 * 用户id(即患者id)
	 */
	private Integer uid;

	private Integer preUid;

	/**
	 * 用户名
	 */
	private String userName;

	private String mobile;

	/**
	 * 约诊服务项目
	 */
	private Set<Integer> services;

	/**
	 * 约诊地点
	 */
	private String place;

	/**
	 * 约诊备注
	 */
	private String memo;

	/**
	 * 约诊状态(1未确定,2已确定,3已拒绝，4已过期)
	 */
	private Integer status;

	/**
	 * 拒绝理由
	 */
	private Set<Integer> refuseReason;

	/**
	 * 约诊创建时间
	 */
	private long addTime;

	/**
	 * Like the other long time fields, it reads 0 until set, and that 0 cannot be told apart from
	 * a real value at the epoch.
	 */
	private long confirmTime;

	/**
	 * 约诊如果是拒绝状态的拒绝时间
	 */
	private long refuseTime;

	/**
	 * 约诊执行取消订单时间
	 */
	private long cancelTime;

	/**
	 * 约诊就诊开始时间
	 */
	private long beginTime;

	/**
	 * 约诊就诊结束时间
	 */
	private long endTime;

	/**
	 * 客户端展示的约诊时间文本
	 */
	private String reservationTimeText;

	/**
	 * 约诊配置的超时时间
	 */
	private long timeOutTime;

	/**
	 * 约诊推送时间
	 */
	private long pushTime;

	/**
	 * 约诊发送短信次数
	 */
	private Integer smsSendCount;

	/**
	 * 用户签到的状态
	 */
	private Integer userSignStatus;

	/**
	 * 用户给医生的签到时间
	 */
	private long userSignTime;

	/**
	 * 医生签到状态
	 */
	private Integer doctorSignStatus;

	/**
	 * 患者未签到原因
	 */
	private String userUnsignedReason;

	/**
	 * 医生给用户的签到时间
	 */
	private long doctorSignTime;

	/**
	 * 用户对医生是否是有好的态度
	 */
	private Integer userConfirmGoodManner;
	/**
	 * 用户对医生是否是有帮助
	 */
	private Integer userConfirmGetHelp;

	/**
	 * 用户对医生是否是有打分
	 */
	private Integer userRemarkStar;

	/**
	 * 用户对医生是否是有文字描述
	 */
	private String userEvaluation;


	/**
	 * 约诊是否赠送小红花
	 */
	private Integer smallRedFlower;

	/**
	 * 支付价格
	 */
	private double payPrice;

	/**
	 * 通知时间
	 */
	private long noticeSendTime;

	/**
	 * 通知内容
	 */
	private String noticeContent;

	/**
	 * 通知标题
	 */
	private String noticeTitle;

	/**
	 * 用户信息
	 */
	private User user;

	/**
	 * 消息id
	 */
	private Long messageId;

	/**
	 * 医生信息
	 */
	private Doctor doctor;


	/******************************以下三个字段是客户端展示用的时间文本*****************************************************/
	private String userSignTimeClient;
	/**
	 * Display strings paired with userSignTime, beginTime and confirmTime. They are set
	 * independently, so updating a long time leaves its text unchanged.
	 */
	private String beginTimeClient;
	private String confirmTimeClient;


	/**
	 * 客户端展示用的签到状态
	 */
	private Integer userSignStatusClient;

	/**
	 * Returns 0 when no order id was ever set, because the field is a primitive long.
	 */
	public long getOrderId() {
		return orderId;
	}

	/**
	 * Takes a boxed Long but stores it into a primitive long, so passing null throws
	 * NullPointerException on unboxing.
	 */
	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	/**
	 * May return null, and unboxing that into an int throws NullPointerException; the long-typed
	 * getters return 0 instead.
	 */
	public Integer getDid() {
		return did;
	}

	public void setDid(Integer did) {
		this.did = did;
	}

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public Integer getPreUid() {
		return preUid;
	}

	public void setPreUid(Integer preUid) {
		this.preUid = preUid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * Returns the stored set itself, not a copy, so changes made through it, or through the set
	 * passed to setServices, show in this object.
	 */
	public Set<Integer> getServices() {
		return services;
	}

	public void setServices(Set<Integer> services) {
		this.services = services;
	}

	public String getPlace() {
		return place;
	}

	public void setPlace(String place) {
		this.place = place;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	/**
	 * Meant to hold 1 unconfirmed, 2 confirmed, 3 refused or 4 overdue, matching the
	 * RESERVATION_STATUS constants. The setter does not check the range, and null means no status
	 * was set.
	 */
	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Set<Integer> getRefuseReason() {
		return refuseReason;
	}

	/**
	 * Stores the caller's set by reference, as setServices does.
	 */
	public void setRefuseReason(Set<Integer> refuseReason) {
		this.refuseReason = refuseReason;
	}

	public long getAddTime() {
		return addTime;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	public long getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(long confirmTime) {
		this.confirmTime = confirmTime;
	}

	public long getRefuseTime() {
		return refuseTime;
	}

	public void setRefuseTime(long refuseTime) {
		this.refuseTime = refuseTime;
	}

	public long getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(long cancelTime) {
		this.cancelTime = cancelTime;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getTimeOutTime() {
		return timeOutTime;
	}

	public void setTimeOutTime(long timeOutTime) {
		this.timeOutTime = timeOutTime;
	}

	public long getPushTime() {
		return pushTime;
	}

	public void setPushTime(long pushTime) {
		this.pushTime = pushTime;
	}

	public Integer getSmsSendCount() {
		return smsSendCount;
	}

	public void setSmsSendCount(Integer smsSendCount) {
		this.smsSendCount = smsSendCount;
	}

	/**
	 * Raw sign status; userSignStatusClient is a separate field, and nothing here derives one from
	 * the other.
	 */
	public Integer getUserSignStatus() {
		return userSignStatus;
	}

	public void setUserSignStatus(Integer userSignStatus) {
		this.userSignStatus = userSignStatus;
	}

	public long getUserSignTime() {
		return userSignTime;
	}

	public void setUserSignTime(long userSignTime) {
		this.userSignTime = userSignTime;
	}

	public Integer getDoctorSignStatus() {
		return doctorSignStatus;
	}

	public void setDoctorSignStatus(Integer doctorSignStatus) {
		this.doctorSignStatus = doctorSignStatus;
	}

	public String getUserUnsignedReason() {
		return userUnsignedReason;
	}

	public void setUserUnsignedReason(String userUnsignedReason) {
		this.userUnsignedReason = userUnsignedReason;
	}

	public long getDoctorSignTime() {
		return doctorSignTime;
	}

	public void setDoctorSignTime(long doctorSignTime) {
		this.doctorSignTime = doctorSignTime;
	}

	public Integer getUserConfirmGoodManner() {
		return userConfirmGoodManner;
	}

	public void setUserConfirmGoodManner(Integer userConfirmGoodManner) {
		this.userConfirmGoodManner = userConfirmGoodManner;
	}

	public Integer getUserConfirmGetHelp() {
		return userConfirmGetHelp;
	}

	public void setUserConfirmGetHelp(Integer userConfirmGetHelp) {
		this.userConfirmGetHelp = userConfirmGetHelp;
	}

	public Integer getUserRemarkStar() {
		return userRemarkStar;
	}

	public void setUserRemarkStar(Integer userRemarkStar) {
		this.userRemarkStar = userRemarkStar;
	}

	public String getUserEvaluation() {
		return userEvaluation;
	}

	public void setUserEvaluation(String userEvaluation) {
		this.userEvaluation = userEvaluation;
	}

	public Integer getSmallRedFlower() {
		return smallRedFlower;
	}

	public void setSmallRedFlower(Integer smallRedFlower) {
		this.smallRedFlower = smallRedFlower;
	}

	public double getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(double payPrice) {
		this.payPrice = payPrice;
	}

	public long getNoticeSendTime() {
		return noticeSendTime;
	}

	public void setNoticeSendTime(long noticeSendTime) {
		this.noticeSendTime = noticeSendTime;
	}

	public String getNoticeContent() {
		return noticeContent;
	}

	public void setNoticeContent(String noticeContent) {
		this.noticeContent = noticeContent;
	}

	public String getNoticeTitle() {
		return noticeTitle;
	}

	public void setNoticeTitle(String noticeTitle) {
		this.noticeTitle = noticeTitle;
	}

	public Doctor getDoctor() {
		return doctor;
	}

	public void setDoctor(Doctor doctor) {
		this.doctor = doctor;
	}

	/**
	 * Boxed Long, so unlike orderId and id it can be null when absent.
	 */
	public Long getMessageId() {
		return messageId;
	}

	public void setMessageId(Long messageId) {
		this.messageId = messageId;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Text the client shows for the appointment time. It is stored apart from beginTime and
	 * endTime and is not computed from them.
	 */
	public String getReservationTimeText() {
		return reservationTimeText;
	}

	public void setReservationTimeText(String reservationTimeText) {
		this.reservationTimeText = reservationTimeText;
	}


	/**
	 * Client display copy of the sign status, set apart from userSignStatus.
	 */
	public Integer getUserSignStatusClient() {
		return userSignStatusClient;
	}

	public void setUserSignStatusClient(Integer userSignStatusClient) {
		this.userSignStatusClient = userSignStatusClient;
	}

	public String getConfirmTimeClient() {
		return confirmTimeClient;
	}

	public void setConfirmTimeClient(String confirmTimeClient) {
		this.confirmTimeClient = confirmTimeClient;
	}

	public String getBeginTimeClient() {
		return beginTimeClient;
	}

	public void setBeginTimeClient(String beginTimeClient) {
		this.beginTimeClient = beginTimeClient;
	}

	public String getUserSignTimeClient() {
		return userSignTimeClient;
	}

	public void setUserSignTimeClient(String userSignTimeClient) {
		this.userSignTimeClient = userSignTimeClient;
	}
	/**
	 * Under JavaBeans naming this pair maps to a property named ID, not id, because the name after
	 * get and set starts with two capitals.
	 */
	public void setID(long id) { this.id = id; }
	public long getID() { return this.id; }
}
