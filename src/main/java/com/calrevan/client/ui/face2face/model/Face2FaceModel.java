/*
 * Holds the client-side state of one face-to-face consultation request as a serializable bean. It
 * also declares the integer code sets used to read its status, close reason, source, user type,
 * refund and payment values. Each instance method only reads or writes its own field, so no method
 * validates, converts or derives a value, and setting one field never updates another. Codes
 * travel as bare ints, so any number compiles and is stored unchanged. Unset boxed fields read as
 * null, while the primitive ones read as 0 or false.
 */
package com.calrevan.client.ui.face2face.model;

import com.calrevan.client.entity.Doctor;
import com.calrevan.client.ui.doctor.model.ScheduleTimeQuantumModel;

import java.io.Serializable;

/**
 * 面诊模型类
 */
public class Face2FaceModel implements Serializable {
    /**
     * 是否已付款
     */
    public static final int USER_PAY_STATUS_YES = 1;
    /**
     * USER_PAY_STATUS_NO (0) and USER_PAY_STATUS_YES (1) form a yes/no pair; no field in this
     * class holds a pay status.
     */
    public static final int USER_PAY_STATUS_NO = 0;
    /**
     * 业务类型
     */
    public static final int SERVICE_TYPE_1 = 1;

    /**
     * 面诊服务来源
     */
    public static final int SOURCE_TYPE_PREDIAGNOSIS_CHAT = 1;
    /**
     * Source codes run 1 to 9 with no gaps; no field in this class holds a source code.
     */
    public static final int SOURCE_TYPE_DOCTOR_LIST = 2;
    public static final int SOURCE_TYPE_HOME_BANNER = 3;
    public static final int SOURCE_TYPE_FACE_ORDER_PAY_TIME_OUT = 4;
    public static final int SOURCE_TYPE_FACE_ORDER_PAY_REFUSE = 5;
    public static final int SOURCE_TYPE_PUBLISH_ORDER = 6;//发布面诊
    public static final int SOURCE_TYPE_SPY_FACE_TO_FACE_QR_CODE = 7;
    public static final int SOURCE_TYPE_SPY_FACE_TO_FACE_VIP_ACTIVITY = 8;
    public static final int SOURCE_TYPE_FACE_TO_FACE_COMMUNITY_HOSPITAL = 9;//社区医院面诊


    /**
     * 面诊记录状态
     */
    public static final int FACE_TO_FACE_STATUS_INIT = 1;//初始化状态
    /**
     * Status codes run 1 to 5, so 0 is not a status here; the setter accepts any value and nothing
     * enforces moving through the codes in the listed order.
     */
    public static final int FACE_TO_FACE_STATUS_CONFIRM = 2;//确认面诊(已选择医生)
    public static final int FACE_TO_FACE_STATUS_CONFIRM_MEET = 3;//确认面诊时间
    public static final int FACE_TO_FACE_STATUS_MEET_FINISH = 4;//面诊完成
    public static final int FACE_TO_FACE_STATUS_CLOSE = 5;//面诊关闭(取消或过期)

    /**
     * 关闭类型
     */
    public static final int CLOSE_TYPE_USER_REFUSE = 0;
    /**
     * Close codes run 0 to 17 with no gaps, so 0 is itself a valid close reason, unlike the status
     * codes that start at 1.
     */
    public static final int CLOSE_TYPE_DOCTOR_REFUSE = 1;
    public static final int CLOSE_TYPE_USER_CANCEL_MEET = 2;
    public static final int CLOSE_TYPE_DOCTOR_CANCEL_MEET = 3;
    public static final int CLOSE_TYPE_USER_INITIATE_EXPIRE = 4;
    public static final int CLOSE_TYPE_DOCTOR_INITIATE_EXPIRE = 5;
    public static final int CLOSE_TYPE_WORKSHOP = 6;
    public static final int CLOSE_TYPE_DOCTOR_READY_TIME_OUT = 7;
    public static final int CLOSE_TYPE_USER_START_OFF_TIME_OUT = 8;
    public static final int CLOSE_TYPE_CONFIRM_MEET_TIME_OUT = 9;
    public static final int CLOSE_TYPE_DOCTOR_READY_AND_USER_START_OFF_TIME_OUT = 10;//医生出发，用户拒绝出发
    public static final int CLOSE_TYPE_APPEAL_NOT_TO_UNLOCK = 11;//申诉不通过、医生出发后用户申诉，暂未解锁
    public static final int CLOSE_TYPE_USER_PAY_TIME_OUT = 12;//用户未及时支付
    public static final int CLOSE_TYPE_USER_REFUSE_PAY = 13;//用户拒绝支付
    public static final int CLOSE_TYPE_USER_PAY_BUT_SCHEDULE_TABLE_EXPIRE = 14;//用户支付挂号费失败且排班表已过期
    public static final int CLOSE_TYPE_USER_PAY_BUT_SCHEDULE_TABLE_ROBBED = 15;//用户支付挂号费失败，排班表已被他人抢乘
    public static final int CLOSE_TYPE_USER_PAY_BUT_DOCTOR_LATEST_NO_SCHEDULE_TABLE = 16;//用户支付挂号费失败,医生最新排班表已无
    public static final int CLOSE_TYPE_USER_PAY_BUT_SCHEDULE_TABLE_CANCEL = 17;//支付挂号费成功,排班表已取消

    /**
     * 用户类型
     */
    public static final int USER_TYPE_USER = 0;
    /**
     * User types are 0, 1 and 5 only; 2 to 4 have no constant.
     */
    public static final int USER_TYPE_DOCTOR = 1;
    public static final int USER_TYPE_HOSPITAL_SPY = 5;

    /**
     * 面诊补偿类型
     */
    public static final int OVERDUE_TYPE_EXPIRE = 0;
    public static final int OVERDUE_TYPE_WORKSHOP = 1;

    /**
     * 退款状态
     */
    public static final int REFUND_STATUS_NO = 0;//未退款
    public static final int REFUND_STATUS_YES = 1;//已退款
    public static final int REFUND_STATUS_REFUSE = 2;//拒绝退款

    /**
     * 用户评价
     */
    public static final int EVALUATE_TYPE_NOT_EVALUATE = 3;//未评价

    /**
     * Takes the numbers USER_TYPE_USER (0) and USER_TYPE_DOCTOR (1); as a boxed Integer an unset
     * value is null, not 0.
     */
    private Integer createUserType;//创建者类型 0 患者 1 医生
    private Integer uid;//用户ID
    private String userName;//用户名称
    private String userMobile;//用户手机号
    /**
     * did, doctorName and doctorMobile are kept apart from the doctor object; setDoctor does not
     * fill them, so callers must set both to keep them in step.
     */
    private Integer did;//医生ID
    private String doctorName;//医生名
    private String doctorMobile;//医生手机
    /**
     * Boxed and null until set: comparing against a FACE_TO_FACE_STATUS_* code by unboxing a null
     * into int throws NullPointerException, so check for null or use equals.
     */
    private Integer faceToFaceStatus;//面诊状态
    private Integer place;//发起地点：1.院内、2.院外
    /**
     * Not derived from place; each has its own setter, so a change to one must be mirrored in the
     * other by hand.
     */
    private String placeStr;//发起地点：1.院内、2.院外
    /**
     * Stored apart from face2FaceContacterModel; neither setter reads or updates the other.
     */
    private Integer faceToFaceContactId;
    private Long orderId;//订单ID
    private Long messageId;//消息ID
    /**
     * Java serialization of this model also writes the referenced doctor, contacter, service,
     * hospital and schedule objects, so each non-null one must be Serializable or writing fails
     * with NotSerializableException.
     */
    private Doctor doctor;//医生信息
    private Face2FaceContacterModel face2FaceContacterModel;
    private Face2FaceServiceModel face2FaceServiceModel;//面诊初始化
    private Face2FaceHospital face2FaceHospital;
    /**
     * Primitive long, so an unset id reads as 0 rather than null, unlike the boxed orderId and
     * messageId; nothing links it to orderId.
     */
    private long faceToFaceOrderId;
    /**
     * False on a new instance until setDoctorInvite is called.
     */
    private boolean isDoctorInvite;//是否是医生主动发起面诊
    private ScheduleTimeQuantumModel scheduleTimeQuantumModel;//排班表实体对象

    public ScheduleTimeQuantumModel getScheduleTimeQuantumModel() {
        return scheduleTimeQuantumModel;
    }

    public void setScheduleTimeQuantumModel(ScheduleTimeQuantumModel scheduleTimeQuantumModel) {
        this.scheduleTimeQuantumModel = scheduleTimeQuantumModel;
    }

    public boolean isDoctorInvite() {
        return isDoctorInvite;
    }

    public void setDoctorInvite(boolean doctorInvite) {
        isDoctorInvite = doctorInvite;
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

    public void setFace2FaceContacterModel(Face2FaceContacterModel face2FaceContacterModel) {
        this.face2FaceContacterModel = face2FaceContacterModel;
    }

    public Face2FaceServiceModel getFace2FaceServiceModel() {
        return face2FaceServiceModel;
    }

    public void setFace2FaceServiceModel(Face2FaceServiceModel face2FaceServiceModel) {
        this.face2FaceServiceModel = face2FaceServiceModel;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    /**
     * Static, so it needs no instance; it boxes SERVICE_TYPE_1 and returns Integer 1.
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

    public void setFaceToFaceContactId(Integer faceToFaceContactId) {
        this.faceToFaceContactId = faceToFaceContactId;
    }
}
