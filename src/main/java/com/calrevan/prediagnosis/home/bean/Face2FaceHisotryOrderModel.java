/*
 * Model for one item in a history list of face-to-face orders. It extends EkuOrder with fields for
 * the doctor, visit times, hospital location, status and payment. Integer constants name the
 * finished-order types 1 to 7, and WAITING_FOR_EVALUATION reuses the value 3. Apart from setId,
 * every method is a plain getter or setter. setId writes both this class's annotated id and the
 * inherited childId, so the two stay equal whenever the id is set through it.
 */
package com.calrevan.prediagnosis.home.bean;

import com.calrevan.common.bean.Doctor;
import com.calrevan.common.bean.EkuOrder;
import com.calrevan.common.database.DbColumn;

import java.io.Serializable;

/**
 * 功能：历史订单界面Item显示的Model
 */
public class Face2FaceHisotryOrderModel extends EkuOrder implements Serializable {
	/**
	 * 未评价
	 */
	public static final int FINISHED_ORDER_TYPE_NO_EVALUATE = 1;

	/**
	 * 已完成
	 */
	public static final int FINISHED_ORDER_TYPE_COMPLETED = 2;

	/**
	 * 已关闭
	 */
	public static final int FINISHED_ORDER_TYPE_CLOSED = 3;

	/**
	 * 已取消
	 */
	public static final int FINISHED_ORDER_TYPE_CANCELED = 4;

	/**
	 * 支付超时
	 */
	public static final int FINISHED_ORDER_TYPE_PAY_OVERTIME = 5;

	/**
	 * 支付取消
	 */
	public static final int FINISHED_ORDER_TYPE_PAY_CANCELED = 6;

	/**
	 * 退款中
	 */
	public static final int FINISHED_ORDER_TYPE_REFUNDMENT = 7;

	/**
	 * 服务确认 此状态下可以申请退款
	 */
	public static final int WAITING_FOR_EVALUATION = 3;
	/**
	 * doctor
	 */
	private Doctor doctor;
	/**
	 * 定时器使用
	 */
	private int allDayService;// 1.更新全天 2.不更新全天
	/**
	 * 就诊开始时间，时间戳
	 */
	private long meetBeginTime;
	/**
	 * 就诊结束时间，时间戳
	 */
	private long meetEndTime;
	/**
	 * 用户结束就诊时间，以此时间为依据计算是否可以评论
	 */
	private long userFinishMeetTime;
	/**
	 * 就诊时间-字符串
	 */
	private String meetTimeStr;
	/**
	 * 就医地址
	 */
	private String hospitalName;
	/**
	 * 就医房间
	 */
	private String hospitalRoom;
	/**
	 * 就诊时间-字符串区间
	 */
	private String appointmentTime;
	/**
	 * 订单的状态
	 */
	private String faceToFaceStatusStr;
	/**
	 * 判断是否有新消息
	 */
	private boolean isHasNewMsg;
	/**
	 * 判断是否来新的评论
	 */
	private int userEvaluateType;
	/**
	 * 视图状态：-1:失败的、timeout、1:刚创建、2：接单、3:医生完成、 4:取消订单
	 */
	private int faceToFaceStatus;
	/**
	 * 订单的状态
	 */
	private int userClientFinishedOrderType;
	/**
	 * 是否正在支付
	 */
	private boolean whetherPaying;
	/**
	 * 关闭方式
	 */
	private int closeType;
	/**
	 * 是否首次显示红点
	 */
	private boolean isFirstShowRedPoint;

	/**
	 * 用于判断订单是否退款申请过-从业务角度辅助判断
	 */
	private int payStatus;

	private int createUserType;
	private String hospitalPlace;

	public int getCreateUserType() {
		return createUserType;
	}

	public void setCreateUserType(int createUserType) {
		this.createUserType = createUserType;
	}

	/**
	 * whetherPaying marks a payment in progress. Nothing in this class clears it by itself.
	 */
	public boolean isWhetherPaying() {
		return whetherPaying;
	}

	public void setWhetherPaying(boolean whetherPaying) {
		this.whetherPaying = whetherPaying;
	}

	public int getUserClientFinishedOrderType() {
		return userClientFinishedOrderType;
	}

	/**
	 * Any int is stored as given. Nothing limits it to the FINISHED_ORDER_TYPE values 1 to 7.
	 */
	public void setUserClientFinishedOrderType(int order_status) {
		this.userClientFinishedOrderType = order_status;
	}

	public int getPayStatus() {
		return payStatus;
	}

	/**
	 * payStatus is stored as given. No refund logic in this class reads it.
	 */
	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public int getCloseType() {
		return closeType;
	}

	public void setCloseType(int closeType) {
		this.closeType = closeType;
	}

	public boolean isFirstShowRedPoint() {
		return isFirstShowRedPoint;
	}

	public void setIsFirstShowRedPoint(boolean isFirstShowRedPoint) {
		this.isFirstShowRedPoint = isFirstShowRedPoint;
	}

	public String getHospitalRoom() {
		return hospitalRoom;
	}

	public void setHospitalRoom(String hospitalRoom) {
		this.hospitalRoom = hospitalRoom;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	/**
	 * hospitalName holds the visit address. hospitalRoom and hospitalPlace are separate strings.
	 */
	public void setHospitalName(String hospitalName) {
		this.hospitalName = hospitalName;
	}

	/**
	 * id maps to an orderID column of type BIGINT with default 0. It is protected, so subclasses
	 * can write it directly and skip the childId sync in setId.
	 */
	@DbColumn(column = "orderID", label = "BIGINT DEFAULT 0")
	protected long id;

	public String getMeetTimeStr() {
		return meetTimeStr;
	}

	public void setMeetTimeStr(String meetTimeStr) {
		this.meetTimeStr = meetTimeStr;
	}

	public boolean isHasNewMsg() {
		return isHasNewMsg;
	}

	public void setIsHasNewMsg(boolean isHasNewMsg) {
		this.isHasNewMsg = isHasNewMsg;
	}

	public int getAllDayService() {
		return allDayService;
	}

	/**
	 * The field comment gives 1 and 2 as values, but this setter rejects no other value.
	 */
	public void setAllDayService(int allDayService) {
		this.allDayService = allDayService;
	}

	public String getFaceToFaceStatusStr() {
		return faceToFaceStatusStr;
	}

	/**
	 * Despite the parameter name, this sets the string faceToFaceStatusStr, not the int
	 * faceToFaceStatus.
	 */
	public void setFaceToFaceStatusStr(String faceToFaceStatus) {
		this.faceToFaceStatusStr = faceToFaceStatus;
	}

	public String getHospitalPlace() {
		return hospitalPlace;
	}

	public void setHospitalPlace(String hospitalPlace) {
		this.hospitalPlace = hospitalPlace;
	}

	public long getMeetBeginTime() {
		return meetBeginTime;
	}

	public void setMeetBeginTime(long meetBeginTime) {
		this.meetBeginTime = meetBeginTime;
	}

	public long getMeetEndTime() {
		return meetEndTime;
	}

	public void setMeetEndTime(long meetEndTime) {
		this.meetEndTime = meetEndTime;
	}

	public int getUserEvaluateType() {
		return userEvaluateType;
	}

	public void setUserEvaluateType(int userEvaluateType) {
		this.userEvaluateType = userEvaluateType;
	}

	public long getUserFinishMeetTime() {
		return userFinishMeetTime;
	}

	public void setUserFinishMeetTime(long userFinishMeetTime) {
		this.userFinishMeetTime = userFinishMeetTime;
	}

	public String getAppointmentTime() {
		return appointmentTime;
	}

	public void setAppointmentTime(String appointmentTime) {
		this.appointmentTime = appointmentTime;
	}

	public int getFaceToFaceStatus() {
		return faceToFaceStatus;
	}

	/**
	 * The field comment lists -1 and 1 to 4, but any int is accepted here.
	 */
	public void setFaceToFaceStatus(int faceToFaceStatus) {
		this.faceToFaceStatus = faceToFaceStatus;
	}

	public Doctor getDoctor() {
		return doctor;
	}

	public void setDoctor(Doctor doctor) {
		this.doctor = doctor;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
		// childId gets the same value so the inherited field follows the order id. Assigning id
		// directly skips this step.
		this.childId = id;
	}

}
