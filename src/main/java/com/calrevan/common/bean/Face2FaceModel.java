/*
 * Carries one face-to-face order together with the doctor, user, hospital, service, contact and
 * schedule objects a caller attaches, and defines int codes for status, payment, closing, source,
 * role, overdue and refund. Most identifiers are boxed Integer or Long, so they read null until
 * set and a null one throws NullPointerException when unboxed; faceToFaceOrderId and
 * isDoctorInvite are primitives and read 0 and false instead. Code groups reuse small numbers,
 * e.g. 1 is FACE_TO_FACE_STATUS_INIT, USER_PAY_STATUS_YES, CLOSE_TYPE_DOCTOR_REFUSE and
 * SOURCE_TYPE_PREDIAGNOSIS_CHAT, so a value means something only with the field it came from.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

/**
 * 面对面鉴定订单		<br>
 * 
 *
 */
public class Face2FaceModel implements Serializable {

	/** 订单状态 **/
	/** 初始状态**/
	public static final int FACE_TO_FACE_STATUS_INIT = 1;
	/** 已确定**/
	public static final int FACE_TO_FACE_STATUS_CONFIRM = 2;
	/** 已确定就诊时间**/
	public static final int FACE_TO_FACE_STATUS_CONFIRM_MEET = 3;
	/** 约见结束 **/
	public static final int FACE_TO_FACE_STATUS_MEET_FINISH = 4;
	/** 关闭 **/
	public static final int FACE_TO_FACE_STATUS_CLOSE = 5;

	/** 用户支付状态 **/
	public static final int USER_PAY_STATUS_NO = 0;
	/**
	 * Pay status 0 is also the default of an int field, so an unset int pay status already reads
	 * as USER_PAY_STATUS_NO.
	 */
	public static final int USER_PAY_STATUS_YES = 1;


	/** 关闭类型 **/
	/** 用户主动拒绝 **/
	public static final int CLOSE_TYPE_USER_REFUSE = 0;
	/** 医生拒绝 **/
	public static final int CLOSE_TYPE_DOCTOR_REFUSE = 1;
	/** 用户取消约见 **/
	public static final int CLOSE_TYPE_USER_CANCEL_MEET = 2;
	/** 医生取消约见 **/
	public static final int CLOSE_TYPE_DOCTOR_CANCEL_MEET = 3;
	/** 用户申请到期 **/
	public static final int CLOSE_TYPE_USER_INITIATE_EXPIRE = 4;
	/** 医生申请到期 **/
	public static final int CLOSE_TYPE_DOCTOR_INITIATE_EXPIRE  = 5;
	/** 工单关闭 **/
	public static final int CLOSE_TYPE_WORKSHOP = 6;
	/** 医生准备超时关闭单**/
	public static final int CLOSE_TYPE_DOCTOR_READY_TIME_OUT = 7;
	/** 用户开启关闭时间超距和异常关闭**/
	public static final int CLOSE_TYPE_USER_START_OFF_TIME_OUT = 8;
	/** 确定就诊超时关闭**/
	public static final int CLOSE_TYPE_CONFIRM_MEET_TIME_OUT = 9;
	/** 医生准备和终端用户提交时间关闭超时关闭订单**/
	public static final int CLOSE_TYPE_DOCTOR_READY_AND_USER_START_OFF_TIME_OUT = 10;
	/** APP的申诉约见不解锁**/
	public static final int CLOSE_TYPE_APPEAL_NOT_TO_UNLOCK = 11;
	/** 用户下单超时未支付**/
	public static final int CLOSE_TYPE_USER_PAY_TIME_OUT = 12;
	/** 用户拒绝支付**/
	public static final int CLOSE_TYPE_USER_REFUSE_PAY = 13;
	/** 用户支付但约见失效**/
	public static final int CLOSE_TYPE_USER_PAY_BUT_SCHEDULE_TABLE_EXPIRE = 14;
	/** 用户支付但约见被抢**/
	public static final int CLOSE_TYPE_USER_PAY_BUT_SCHEDULE_TABLE_ROBBED = 15;
	/**用户支付但医生后期未添加排班表**/
	public static final int CLOSE_TYPE_USER_PAY_BUT_DOCTOR_LATEST_NO_SCHEDULE_TABLE = 16;
	/**用户支付医生已取消排班表**/
	public static final int CLOSE_TYPE_USER_PAY_BUT_SCHEDULE_TABLE_CANCEL = 17;

	/** 评价类型 **/
	/** 未评论 **/
	public static final int EVALUATE_TYPE_NOT_EVALUATE = 3;

	/** 工单来源 **/
	/** 医生推荐 **/
	public static final int SOURCE_TYPE_DOCTOR_LIST = 2;
	/** 首页的banner **/
	public static final int SOURCE_TYPE_HOME_BANNER = 3;
	/** 约见请求超时 **/
	public static final int SOURCE_TYPE_FACE_ORDER_PAY_TIME_OUT = 4;
	/** 约见拒绝 **/
	public static final int SOURCE_TYPE_FACE_ORDER_PAY_REFUSE = 5;
	/** 发表工单 **/
	public static final int SOURCE_TYPE_PUBLISH_ORDER = 6;
	/** 当面鉴间谍二维码邀请约见**/
	public static final int SOURCE_TYPE_SPY_FACE_TO_FACE_QR_CODE = 7;
	/** VIP活动当面鉴间谍**/
	public static final int SOURCE_TYPE_SPY_FACE_TO_FACE_VIP_ACTIVITY = 8;
	/** 当面鉴社区医院来源**/
	public static final int SOURCE_TYPE_FACE_TO_FACE_COMMUNITY_HOSPITAL = 9;
	/** 预诊断结束后来源**/
	public static final int SOURCE_TYPE_PREDIAGNOS_END = 10;
	/** 预诊断聊天页面来源 **/
	public static final int SOURCE_TYPE_PREDIAGNOSIS_CHAT = 1;



	/**
	 * The only service-type code; the static getServiceType1 returns it boxed as an Integer.
	 */
	public static final int SERVICE_TYPE_1 = 1;

	/** 角色:用户 **/
	public static final int USER_TYPE_USER = 0;
	/** 角色:医生 **/
	public static final int USER_TYPE_DOCTOR =1;
	/** 角色:医院间谍 **/
	public static final int USER_TYPE_HOSPITAL_SPY = 5;
	/** 过期类型0为过期、1为工单关闭 **/
	public static final int OVERDUE_TYPE_EXPIRE = 0;
	/**
	 * Only 0 and 1 are defined, so any other stored overdue type matches neither constant.
	 */
	public static final int OVERDUE_TYPE_WORKSHOP = 1;

	
	/** 退款状态0未处理状态、1为退款状态、2为拒绝退单 **/
	public static final int REFUND_STATUS_NO = 0;
	public static final int REFUND_STATUS_YES = 1;
	/**
	 * Refund codes run 0 to 2; an int field left unset reads as REFUND_STATUS_NO.
	 */
	public static final int REFUND_STATUS_REFUSE = 2;
	
	/**
	 * doctorMobile, doctorName and did are stored apart from the Doctor object; setDoctor does not
	 * update them, nor do their setters change the Doctor.
	 */
	private String doctorMobile;
	private String doctorName ;
	private Integer did;
	private Doctor doctor;
	private String userMobile;
	private String userName ;
	/**
	 * Null until set; Face2FaceInfoOrder keeps uid as an int, so copying there needs a null check
	 * first.
	 */
	private Integer uid;
	
	private Face2FaceHospital face2FaceHospital;
	/**
	 * Comparing this Integer to a FACE_TO_FACE_STATUS constant with == unboxes it, so a null
	 * status throws NullPointerException instead of comparing false.
	 */
	private Integer faceToFaceStatus;
	/**
	 * A primitive long, so it reads 0 before being set, while orderId below stays null.
	 */
	private long faceToFaceOrderId;
	/**
	 * place and placeStr are set separately; neither setter derives or updates the other.
	 */
	private Integer place;
	private String placeStr ;
	private Face2FaceServiceModel face2FaceServiceModel;//医生的相关信息
	private Face2FaceContacterModel face2FaceContacterModel;//联系人信息
	private Integer createUserType;//创建者身份
	/**
	 * Compare two orderId values with equals, not ==: Long.valueOf caches only -128 to 127, so two
	 * separately boxed values of 1000 can be different objects and == gives false.
	 */
	private Long orderId;
	private Integer faceToFaceContactId;//联系人id

	private Long messageId;
	/**
	 * With the accessors isDoctorInvite and setDoctorInvite, JavaBeans introspection names this
	 * property doctorInvite, not isDoctorInvite.
	 */
	private boolean isDoctorInvite;//是否是医生邀请
	private ScheduleTimeQuantumModel scheduleTimeQuantumModel;

	public ScheduleTimeQuantumModel getScheduleTimeQuantumModel() {
		return scheduleTimeQuantumModel;
	}

	public void setScheduleTimeQuantumModel(
			ScheduleTimeQuantumModel scheduleTimeQuantumModel) {
		this.scheduleTimeQuantumModel = scheduleTimeQuantumModel;
	}

	public boolean isDoctorInvite() {
		return isDoctorInvite;
	}

	public void setDoctorInvite(boolean isDoctorInvite) {
		this.isDoctorInvite = isDoctorInvite;
	}

	public long getFaceToFaceOrderId() {
		return faceToFaceOrderId;
	}

	public void setFaceToFaceOrderId(long faceToFaceOrderId) {
		this.faceToFaceOrderId = faceToFaceOrderId;
	}

	public Face2FaceHospital getFace2FaceHospital() {
		return face2FaceHospital;
	}

	public void setFace2FaceHospital(Face2FaceHospital face2FaceHospital) {
		this.face2FaceHospital = face2FaceHospital;
	}

	public Face2FaceContacterModel getFace2FaceContacterModel() {
		return face2FaceContacterModel;
	}

	public void setFace2FaceContacterModel(
			Face2FaceContacterModel face2FaceContacterModel) {
		this.face2FaceContacterModel = face2FaceContacterModel;
	}

	public Face2FaceServiceModel getFace2FaceServiceModel() {
		return face2FaceServiceModel;
	}

	public void setFace2FaceServiceModel(
			Face2FaceServiceModel face2FaceServiceModel) {
		this.face2FaceServiceModel = face2FaceServiceModel;
	}

	public Doctor getDoctor() {
		return doctor;
	}

	public void setDoctor(Doctor doctor) {
		this.doctor = doctor;
	}

	/**
	 * Static, so bean introspection does not treat it as a property; it boxes SERVICE_TYPE_1 into
	 * an Integer on each call.
	 */
	public static Integer getServiceType1() {
		return SERVICE_TYPE_1;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getMessageId() {
		return messageId;
	}

	public void setMessageId(Long messageId) {
		this.messageId = messageId;
	}

	public Integer getCreateUserType() {
		return createUserType;
	}

	public void setCreateUserType(Integer createUserType) {
		this.createUserType = createUserType;
	}

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public Integer getDid() {
		return did;
	}

	public void setDid(Integer did) {
		this.did = did;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public void setDoctorName(String doctorName) {
		this.doctorName = doctorName;
	}

	public String getDoctorMobile() {
		return doctorMobile;
	}

	public void setDoctorMobile(String doctorMobile) {
		this.doctorMobile = doctorMobile;
	}

	/**
	 * May return null before setFaceToFaceStatus runs, or after it is given null.
	 */
	public Integer getFaceToFaceStatus() {
		return faceToFaceStatus;
	}

	public void setFaceToFaceStatus(Integer faceToFaceStatus) {
		this.faceToFaceStatus = faceToFaceStatus;
	}

	public Integer getPlace() {
		return place;
	}

	public void setPlace(Integer place) {
		this.place = place;
	}

	public String getPlaceStr() {
		return placeStr;
	}

	public void setPlaceStr(String placeStr) {
		this.placeStr = placeStr;
	}

	public Integer getFaceToFaceContactId() {
		return faceToFaceContactId;
	}

	/**
	 * Stores null as given; getFaceToFaceContactId then returns null, unlike Face2FaceInfoOrder's
	 * int field of the same name, which reads 0.
	 */
	public void setFaceToFaceContactId(Integer faceToFaceContactId) {
		this.faceToFaceContactId = faceToFaceContactId;
	}
	
	

}
