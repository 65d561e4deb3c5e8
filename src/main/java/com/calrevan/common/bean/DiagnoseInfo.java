/*
 * Holds one consultation order on the client as a mutable bean that extends EkuOrder. It has int
 * code constants for its status fields, plain getters and setters, and fields; those marked
 * @DbColumn name a database column together with its SQL type and default. Lists of orders sort
 * newest message first through compareTo on lastMsgTime, and clone copies through the superclass.
 * setId writes both id and the inherited childId, so ids should be set through it. Several fields
 * are public and also have accessors, so either route reads and writes the same value.
 */
package com.calrevan.common.bean;

import com.calrevan.client.coreflow.referralfeedback.LastAppointment;

import com.calrevan.common.database.DbColumn;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 方案 订单相关 ,订单对象，如 闪诊,问诊,随乐订发起的诊疗，都用这个对象
 */
public class DiagnoseInfo extends EkuOrder implements Serializable, Cloneable, Comparable<Object> {

	/**
	 * Fixed at 1. Java serialization rejects previously serialized instances once this value
	 * differs from the one they were written with.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The PAY_STATUS_* codes are boxed Integer, while payStatus and getPayStatus() are int.
	 * Comparing a constant with the getter unboxes the constant, so a stored 3 matches
	 * PAY_STSTUS_TIMEOUT.
	 */
	public static final Integer PAY_STATUS_NO = 0;//未支付
	public static final Integer PAY_STATUS_YES = 1;//已支付
	public static final Integer PAY_STATUS_REFUSE = 2;		//支付状态: 拒绝方案
	public static final Integer PAY_STSTUS_TIMEOUT = 3;		//支付状态：超时
	public static final Integer SOURCE_TYPE_POST_DETAIL = 1; //帖子详情
	public static final Integer SOURCE_TYPE_MY_MSG = 2; //我的消息
	public static final Integer SOURCE_TYPE_HOME_RECOMMEND = 3; //首页推荐
	public static final Integer EVALUATION_USER_TYPE_USER = 1; //用户点评
	public static final Integer EVALUATION_USER_TYPE_SYSTEM = 2; //系统点评
	/**
	 * APPOINT_TYPE_* are the codes held in appointType. A new object holds 0, which is
	 * APPOINT_TYPE_NULL, until setAppointType is called.
	 */
	public static final int APPOINT_TYPE_NULL = 0;// 新单 没有预约类型
	public static final int APPOINT_TYPE_WORKSHOP = 1;// 1-预约改派
	public static final int APPOINT_TYPE_USER = 2;// 2-预约患者

	/**
	 * GENDER_TYPE_* use the same 1, 2 and 3 codes that the comments on doctorGender and
	 * doctorRequiredGender list. An unset int field reads 0, which matches none of them.
	 */
	public static final int GENDER_TYPE_MALE = 1;//男
	public static final int GENDER_TYPE_FEMALE = 2;//女
	public static final int GENDER_TYPE_ALL = 3;//无要求、不限制（默认）

	/**
	 * OVERDUE_TYPE_* are codes for overdueType. Because 0 is OVERDUE_TYPE_AUTO_EXPIRE, a new
	 * object already reads as auto-expired, so this field alone cannot tell the default apart from
	 * a real auto-expiry.
	 */
	public static final int OVERDUE_TYPE_AUTO_EXPIRE = 0;//自动过期
	public static final int OVERDUE_TYPE_WORKSHOP = 1;// 医生拒绝
	public static final int OVERDUE_TYPE_WORKSHOP2 = 2;// 规则达成，工作室过期订单
	public static final int OVERDUE_TYPE_UN_CONFIRM_SYSTEM = 3;// 系统确认
	public static final int OVERDUE_TYPE_APPOINT_TYPE_TIME_OUT_USER = 4;// 预约成功后，超时未点击付款，定时任务，关闭订单,用户主动关闭
	public static final int OVERDUE_TYPE_CLOSE_NIGHT_ORDER_USER = 5;// 结束闲聊
	public static final int OVERDUE_TYPE_USER_REFUSE_REVIEW_FEEDBACK = 6;// 用户拒绝转预约方案
	public static final int OVERDUE_TYPE_USER_TIME_OUT_REVIEW_FEEDBACK = 7;// 用户未点击转预约方案

	/**
	 * PROCESS_RESULT_* are codes for processResult, whose unset default of 0 equals
	 * PROCESS_RESULT_NONE.
	 */
	public static final int PROCESS_RESULT_NONE = 0;// 无 需要处理
	public static final int PROCESS_RESULT_TIME_OUT = 1;// 处理完成 超时
	public static final int PROCESS_RESULT_GOOD = 2;// 处理完成 点评好评

	// 订单类型
	public static final int TYPE_QUICK = 1;// 闪诊类型
	public static final int TYPE_EXPERT = 2;// 专家类型 随乐订
	public static final int TYPE_NIGHT = 3;// 夜诊类型 闲聊
	public static final int TYPE_VIP = 4;// VIP类型方案 (问诊，随乐订，闲聊 等)

	public static final int REVIEW_FEEDBACK_TYPE_1 = 1;//改需求型
	public static final int REVIEW_FEEDBACK_TYPE_2 = 2;//约到院

	public static final int ROUTER_COMPLAINT = 0;//路由到投诉页面
	public static final int ROUTER_DETAIL = 1;//路由到详情页

	/**
	 * 订单状态
	 */
	public static final int PREDIAGNOSIS_STATUS_NON_PAYMENT = 0;//无
	/**
	 * With NON_PAYMENT (0) above, these are the codes for prediagnosisStatus. That field is stored
	 * in the orderStatus column, whose default 0 equals PREDIAGNOSIS_STATUS_NON_PAYMENT.
	 */
	public static final int PREDIAGNOSIS_STATUS_NOT_BEGIN = 1;//诊断中: 未支付，未最终确认
	public static final int PREDIAGNOSIS_STATUS_PREDIAGNOSIS = 2;//服务中或待处理：已支付、医生已接单、未最终确认
	public static final int PREDIAGNOSIS_STATUS_END = 3;//已取消（已过期）
	public static final int PREDIAGNOSIS_STATUS_DOCTOR_CONFIRM = 4;//已解决
	public static final int PREDIAGNOSIS_STATUS_OVERDUE = 5;//过期未转为方案
	public static final int PREDIAGNOSIS_STATUS_WAITTING = 6;//未处理
	public static final int PREDIAGNOSIS_STATUS_PAY_CANCEL = 7;//已关闭
	public static final int PREDIAGNOSIS_STATUS_PAY_TIMEOUT = 8;//已过期


	/**
	 * REFUND_* are codes for refundStatus. No constant covers 0, which is what a new object holds
	 * until a refund status is set.
	 */
	public static final int REFUND_SUCCESS = 1;//退款状态 1-成功 2-进行中 3-失败
	public static final int REFUND_ING = 2;//退款状态 1-成功 2-进行中 3-失败
	public static final int REFUND_FAILED = 3;//退款状态 1-成功 2-进行中 3-失败

	/**
	 * PROCESS_STATUS_* fit processStatus, whose column default of 0 equals PROCESS_STATUS_0.
	 */
	public static final int PROCESS_STATUS_0 = 0;//订单处理中状态
	public static final int PROCESS_STATUS_1 = 1;//订单处理中状态
	public static final int PROCESS_STATUS_2 = 2;//订单处理中状态

	public static final int PROCESS_STAGE_0 = 0;//订单列表标签状态
	public static final int PROCESS_STAGE_1 = 1;//订单列表标签状态
	public static final int PROCESS_STAGE_2 = 2;//订单列表标签状态
	public static final int PROCESS_STAGE_3 = 3;//订单列表标签状态

	// 医生是否响应
	public static final int DOCTOR_RESPONSE_NO = 0;
	/**
	 * Codes for doctorResponse, whose column defaults to 0, the same as DOCTOR_RESPONSE_NO.
	 */
	public static final int DOCTOR_RESPONSE_YES = 1;
	// 用戶是否确认
	public static final int DOCTOR_CONFIRM_NO = 0;
	/**
	 * Codes for doctorConfirm, which has no column mapping, so a new object starts at 0, the same
	 * as DOCTOR_CONFIRM_NO.
	 */
	public static final int DOCTOR_CONFIRM_YES = 1;

	public int getOrderConfigType() {
		return orderConfigType;
	}

	public void setOrderConfigType(int orderConfigType) {
		this.orderConfigType = orderConfigType;
	}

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

	/**
	 * Independent of payStatus: setting one never updates the other, so code that reads both must
	 * keep them consistent itself.
	 */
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

	/**
	 * preUserId is also a public field, so direct assignments skip this setter, and both routes
	 * see the same value.
	 */
	public void setPreUserId(int preUserId) {
		this.preUserId = preUserId;
	}

	public int getPreUserId() {
		return preUserId;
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

	/**
	 * amount, price and needPrice are three separate doubles with nothing derived among them here;
	 * each setter stores only its own value.
	 */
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
	 * Backed by the orderStatus column rather than a column named after the field.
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

	/**
	 * Backed by the orderCreateTime column rather than a column named after the field.
	 */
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
	 * Returns the stored list itself, not a copy, so a caller that adds or removes messages
	 * changes this order's list. It is null until setMsgs is called.
	 */
	public ArrayList<BaseMessage> getMsgs() {
		return msgs;
	}

	public void setMsgs(ArrayList<BaseMessage> msgs) {
		this.msgs = msgs;
	}

	/**
	 * The sort key used by compareTo. Changing it while the order sits in a sorted collection
	 * leaves that collection out of order.
	 */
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
	 * Returns -1, from the field's initializer, until a department is set.
	 */
	public int getTriageDepartment() {
		return triageDepartment;
	}

	public void setTriageDepartment(int triageDepartment) {
		this.triageDepartment = triageDepartment;
	}

	/**
	 * Returns the map itself, so edits by the caller change this order's extension data. It is
	 * null until set.
	 */
	public Map<String, String> getOrderExtInfo() {
		return orderExtInfo;
	}

	public void setOrderExtInfo(Map<String, String> orderExtInfo) {
		this.orderExtInfo = orderExtInfo;
	}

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

	public List<String> getSymptoms() {
		return symptoms;
	}

	public void setSymptoms(List<String> symptoms) {
		this.symptoms = symptoms;
	}

	public int getReviewId() {
		return reviewId;
	}

	public void setReviewId(int reviewId) {
		this.reviewId = reviewId;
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

	/**
	 * reservationReviewStatus is also public, so direct reads and writes reach the same value as
	 * these accessors.
	 */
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

	/**
	 * Returns the String field orderType, which is separate from the int TYPE_* codes and from
	 * orderConfigType.
	 */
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

	/**
	 * Only calls the superclass constructor. Every field keeps its Java default except
	 * triageDepartment, which starts at -1.
	 */
	public DiagnoseInfo() {
		super();
	}

	/** The order's latest appointment, when the server sends one with the order. */
	private LastAppointment lastAppointment;
	/** Whether the user has opened the order's red dot. */
	private boolean isRedPointShowed;

	public LastAppointment getLastAppointment() {
		return lastAppointment;
	}

	public void setLastAppointment(LastAppointment lastAppointment) {
		this.lastAppointment = lastAppointment;
	}

	public boolean isRedPointShowed() {
		return isRedPointShowed;
	}

	public void setIsRedPointShowed(boolean isRedPointShowed) {
		this.isRedPointShowed = isRedPointShowed;
	}

	public String getSourceOrderId() {
		return sourceOrderId;
	}

	public void setSourceOrderId(String sourceOrderId) {
		this.sourceOrderId = sourceOrderId;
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

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	/**
	 * Reads the TableVer column. Its database default is 1, but a new object holds 0 until
	 * setTableVer is called.
	 */
	public int getTableVer() {
		return TableVer;
	}

	public void setTableVer(int tableVer) {
		this.TableVer = tableVer;
	}

	/**
	 * Sorts by lastMsgTime in descending order so the newest conversation comes first. The result
	 * is 1 when the other order's time is larger, -1 when smaller and 0 when equal. Equal times
	 * get no further tie-break, so a stable sort keeps such orders in their input order.
	 */
	@Override
	public int compareTo(Object another) {
		// The cast throws ClassCastException for anything that is not a DiagnoseInfo. A null
		// argument passes the cast but throws NullPointerException at other.getLastMsgTime().
		DiagnoseInfo other = (DiagnoseInfo) another;
		// Example: this at 1000 and other at 2000 gives 1, placing this after other; swapping the
		// two gives -1.
		return other.getLastMsgTime() == this.getLastMsgTime() ? 0 : (other.getLastMsgTime() > this.getLastMsgTime() ? 1 : -1);
	}

	/**
	 * Returns whatever the superclass clone produces.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			// If the superclass throws CloneNotSupportedException, the trace is printed and o
			// stays null, so callers must check the result for null before using the copy.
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

	public int getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(int refundStatus) {
		this.refundStatus = refundStatus;
	}

	public boolean isWhetherDraftOrder() {
		return whetherDraftOrder;
	}

	public void setWhetherDraftOrder(boolean whetherDraftOrder) {
		this.whetherDraftOrder = whetherDraftOrder;
	}

	/**
	 * Overrides the superclass accessor so that the value lives in this class's own isComplaint
	 * field.
	 */
	@Override
	public int getIsComplaint() {
		return isComplaint;
	}

	@Override
	public void setIsComplaint(int isComplaint) {
		this.isComplaint = isComplaint;
	}

	/**
	 * Returns only id; childId is written by setId but is not read here.
	 */
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
		// Keeps the inherited childId equal to id. Assigning the protected id directly skips this
		// step and lets the two differ.
		this.childId = id;
	}

	/**
	 * The database default for this column is 1, unlike most int columns here, which default to 0.
	 */
	@DbColumn(column = "TableVer", label = "INTEGER DEFAULT 1")
	private int TableVer;// 表版本

	/**
	 * Stored in the orderID column, so SQL that refers to this value uses orderID.
	 */
	@DbColumn(column = "orderID", label = "BIGINT DEFAULT 0")
	protected long id;

	@DbColumn(column = "uid", label = "BIGINT DEFAULT 0")
	private long uid;// 用户id

	/**
	 * Held as an int although its column type is BIGINT, so this field carries only int-range ids.
	 */
	@DbColumn(column = "did", label = "BIGINT DEFAULT 0")
	private int did;// 医生id
	private String doctorAvatar;// 医生头像地址
	private String name;// 就诊人
	@DbColumn(column = "doctorResponse", label = "INTEGER DEFAULT 0")
	private int doctorResponse;// 医生是否响应
	@DbColumn(column = "orderCreateTime", label = "BIGINT DEFAULT 0")
	private long createTime;// 订单创建时间
	/**
	 * Shared by reference through getMsgs and setMsgs; nothing here copies it.
	 */
	private ArrayList<BaseMessage> msgs; // 所有消息对象集合
	/**
	 * Has no column mapping, so it must be set before a list of orders is sorted, or every order
	 * compares as 0 and keeps its input order.
	 */
	private long lastMsgTime;// 最后一条消息时间，用于排序用
	@DbColumn(column = "expireTime", label = "BIGINT DEFAULT 0")
	private long expireTime;// 订单过期时间
	private int lastMsgType;// 最后一条消息类型
	/**
	 * Read and written by the overriding getIsComplaint and setIsComplaint above.
	 */
	private int isComplaint;// 是否申请投诉
	private int unReadMsgCount;//未读消息数
	private int appointAuditStatus;// 预约时间审核状态 0 无 1通过 2不通过
	private int hisOrderCount;// 患者历史诊断数量
	private int redFlower;// 医生所收红花
	private int reviewBackType;// 复诊、转预约标记
	private int reviewId;
	private BaseMessage lastMessage;
	/**
	 * Public as well as exposed through getPreUserId and setPreUserId.
	 */
	public int preUserId;//新单时候用户的id
	private int newRefundMark;
	private int isHaveRefund;
	private int orderConfigType;

	/**
	 * Public and without accessors, so it is read and written directly.
	 */
	public long subgroupId;	/** 子组id */

	/**
	 * A TEXT column with no default, so a missing value stays null.
	 */
	@DbColumn(column = "content", label = "TEXT")
	private String content;

	/**
	 * The generic extInt and extText columns. extText1 is used by sourceOrderId further down,
	 * which is why only extText2 and extText3 appear here.
	 */
	@DbColumn(column = "extInt1", label = "INTEGER DEFAULT 0")
	private int extInt1;
	@DbColumn(column = "extInt2", label = "INTEGER DEFAULT 0")
	private int extInt2;
	@DbColumn(column = "extInt3", label = "INTEGER DEFAULT 0")
	private int extInt3;
	@DbColumn(column = "extText2", label = "TEXT")
	private String extText2;
	@DbColumn(column = "extText3", label = "TEXT")
	private String extText3;

	private int diagForWho;// 0自己 1家人
	private int age;//年龄
	private String ageStr;//年龄
	private int gender;// 性别
	private int doctorGender;// 1男生接单 2女生接单 3无要求
	private int doctorRequiredGender;// 1男生接单 2女生接单 3无要求
	private int packId;// 就诊人病种ID
	/**
	 * None of these three amounts is computed from the others in this class.
	 */
	private double amount; 				// 应付金额
	private double price;				//item price
	private double needPrice; 				//订单金额(患者当时需要支付的价格.不同乞丐版/vip,抢单诊疗的需要的价格不同,优惠折扣可能导致需要的价格不同
	private String xmppAccount;		//医生聊天账号

	private String doctorName;// 医生名字

	/**
	 * Holds PREDIAGNOSIS_STATUS_* codes.
	 */
	@DbColumn(column = "orderStatus", label = "INTEGER DEFAULT 0")
	private int prediagnosisStatus;// 预诊状态
	/** 是否支付 （0：未支付，1：已支付，2：已拒绝，3：已超时）
	 */
	@DbColumn(column = "payStatus", label = "INTEGER DEFAULT 0")
	private int payStatus;

	/**
	 * Holds DOCTOR_CONFIRM_* codes.
	 */
	private int doctorConfirm;// 用戶是否确认 0未结束 1确认结束
	// 订单相关时间戳
	private long doctorPrediagnosisTime;// 医生回复时间
	private long doctorConfirmTime;// 医生确认时间
	private long userPayTime;// 支付时间
	private long userConfirmTime;// 用戶确认时间
	private int userRemarkStar;// 用户评论星级
	private long userRemarkTime;// 用户评论时间

	private Doctor doctor;//医生

	/**
	 * Declared INTEGER with no default, unlike the int columns above, which default to 0.
	 */
	@DbColumn(column = "isFaceToFace", label = "INTEGER")
	private int isFaceToFace;//是否是面对面 0、1
	private int evaluationUserType;
	private String userEvaluation;//用户评价
	private double userEvaluationDoctorCount;

	/**
	 * 点评双方:I.用户、医生的点评  II.系统主动点评
	 */
	private int userConfirmGoodManner;/** 沟通：0-沟通不佳  1-沟通良好 */
	private int userConfirmGetHelp;/** 症状解决：0-差强人意  1-满意 **/
	/**
	 * A column with default 0.
	 */
	@DbColumn(column = "punishStatus", label = "INTEGER DEFAULT 0")
	private int punishStatus;/** 是否受到惩罚:0-全额支付(非罚单) 1-退款(罚单) */
	private int processResult;// 订单处理结果 0 无 1-超时 2-好评
	/**
	 * Holds PROCESS_STATUS_* codes and defaults to 0 in its column.
	 */
	@DbColumn(column = "processStatus", label = "INTEGER DEFAULT 0")
	private int processStatus;// 订单处理中状态

	/**
	 * 获取处理过程的订单扩展属性
	 */
	private Map<String, String> orderExtInfo;
	private List<String> symptoms;// 症状
	private ArrayList<String> tagNames;// 标签
	private String doctorTitle;// 医生头衔
	private long birthday;//生日
	private String preName;
	private int preType;//研究生  本科.....
	private long msgCount;//消息数
	private SickInfoEntity prediagnosisUser;	//问诊人

	private String orderType;

	private int appointType;// 1-预约改派 2-预约患者

	private long oldOrderId;//对应医生单的原有单id

	/**
	 * Holds OVERDUE_TYPE_* codes; see the note on those constants about the default of 0.
	 */
	private int overdueType;// 问诊订单过期类型 0-自动过期(患者超时未续单)、1-医生拒绝、2-工作室过期订单、3-系统确认、4-预约就诊超时未点击付款、5-主动结算30分夜诊订单、6-用户拒绝转方案、7-用户未回复复诊方案过期

	/**
	 * The extText1 column holds sourceOrderId, so its accessors are getSourceOrderId and
	 * setSourceOrderId rather than extText1's.
	 */
	@DbColumn(column = "extText1", label = "TEXT")
	private String sourceOrderId;//源订单id

	private long orderEndTime;// 订单结算时间

	private int payWay;//0：暂未支付，1：余额支付，2：微信支付  默认0（专家会诊订单）

	private int refundStatus;// 退款状态 1-成功 2-进行中 3-失败

	private long remindCommitTime;// 保存问诊上次催单时间

	private boolean whetherPaying;// 是否已经支付了的问诊

	private long userSecondConfirmCommitTime;//用户的第二次评价提交时间

	/**
	 * A boolean stored in an INTEGER column named isDraft, with no column default.
	 */
	@DbColumn(column = "isDraft", label = "INTEGER")
	private boolean whetherDraftOrder;//是否是草稿订单

	/**
	 * -1 marks that no department has been set, keeping it apart from any department numbered 0.
	 */
	private int triageDepartment = -1;//分诊科室

	//预约的提问订单时间配置
	public SelectServiceItem orderTimePriceConfig;
	/**
	 * 预约复诊方案状态: 0-初始状态 1-未发起 2-已发起 3-超时未发起  4-已听 5-重听 6-已约复诊 7.已扔回预约复诊方案
	 */
	public int reservationReviewStatus;// 0-初始状态 1-未发起 2-已发起 3-超时未发起  4-已听 5-重听 6-已约复诊 7.已扔回预约复诊方案
	/**
	 * Public like reservationReviewStatus above, and also exposed through getters and setters;
	 * both routes use the same field.
	 */
	public long reservationReviewBackId;// 预约复诊方案id
}
