/*
 * Carries the data for a publish order screen. This includes the order id, a doctor list and a
 * single doctor, a countdown, a percentage, and recommendation and reminder texts. It also holds
 * publish, prediagnosis and face-to-face order objects, a city list and a login city. Every field
 * is a plain get/set pair with no logic. Each object field stays null and each number 0 until a
 * setter or deserialization fills it, so readers must handle any missing part.
 */
package com.calrevan.client.ui.main.bean;

import com.calrevan.client.entity.PrediagnosisOrder;
import com.calrevan.common.bean.Doctor;
import com.calrevan.prediagnosis.home.bean.PublicOrder;
import com.calrevan.prediagnosis.home.city.bean.CityBean;
import com.calrevan.common.bean.Face2FacePayOrderModel;

import java.io.Serializable;
import java.util.List;

public class PubOrderData implements Serializable{
	/**
	 * A fixed serial version keeps stored instances readable while later field changes stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private long orderId;

	/**
	 * These use the common bean Doctor, a different type from the client entity Doctor used in
	 * OrderBean. The getter returns this stored list, not a copy.
	 */
	private List<Doctor> doctors;

	/**
	 * This is a long that defaults to 0. DiagnosisPayResp has a field of the same name and type,
	 * but nothing ties the two together.
	 */
	private long countDown;

	/**
	 * This is a plain int with no range check in its setter.
	 */
	private int percentage;

	private String businessRecommendText;

	/**
	 * This is one of three order objects here, with the prediagnosis and face-to-face orders
	 * below. Each is set on its own and may be null while the others are set.
	 */
	private PublicOrder pubOrder;

	/**
	 * This is a single doctor kept beside the doctors list. Nothing here keeps the two in step or
	 * requires this doctor to be in the list.
	 */
	private Doctor doctor;

	private String remindText;

	private PrediagnosisOrder prediagnosisOrder;

	/**
	 * The getter returns this stored list; loginCity is not checked against it.
	 */
	private List<CityBean> citys;

	private Face2FacePayOrderModel faceToFaceOrder;

	private CityBean loginCity;

	/**
	 * Rest and work texts each come as one head and two body parts. Timeout and customer
	 * prediagnosis texts below have one head and one body.
	 */
	private String doctorRestRemindHead;

	private String doctorRestRemindBody1;

	private String doctorRestRemindBody2;

	private String doctorWorkRemindHead;

	private String doctorWorkRemindBody1;

	private String doctorWorkRemindBody2;

	/**
	 * This head pairs with timeOutRemindBody; each is set on its own.
	 */
	private String timeOutRemindHead;

	private String timeOutRemindBody;

	/**
	 * This head pairs with customerPrediagnosisRemindBody; each is set on its own.
	 */
	private String customerPrediagnosisRemindHead;

	private String customerPrediagnosisRemindBody;

	/**
	 * This is a standalone text with no head and body split.
	 */
	private String chooseDoctorRemind;

	/**
	 * This returns the same list passed to setDoctors, or null if it was never set.
	 */
	public List<Doctor> getDoctors() {
		return doctors;
	}

	public void setDoctors(List<Doctor> doctors) {
		this.doctors = doctors;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public String getBusinessRecommendText() {
		return businessRecommendText;
	}

	public void setBusinessRecommendText(String businessRecommendText) {
		this.businessRecommendText = businessRecommendText;
	}

	public long getCountDown() {
		return countDown;
	}

	public void setCountDown(long countDown) {
		this.countDown = countDown;
	}

	public int getPercentage() {
		return percentage;
	}

	public void setPercentage(int percentage) {
		this.percentage = percentage;
	}

	public PublicOrder getPubOrder() {
		return pubOrder;
	}

	public void setPubOrder(PublicOrder pubOrder) {
		this.pubOrder = pubOrder;
	}

	public CityBean getLoginCity() {
		return loginCity;
	}

	public void setLoginCity(CityBean loginCity) {
		this.loginCity = loginCity;
	}

	public PrediagnosisOrder getPrediagnosisOrder() {
		return prediagnosisOrder;
	}

	public void setPrediagnosisOrder(PrediagnosisOrder prediagnosisOrder) {
		this.prediagnosisOrder = prediagnosisOrder;
	}

	public List<CityBean> getCitys() {
		return citys;
	}

	public void setCitys(List<CityBean> citys) {
		this.citys = citys;
	}

	public Face2FacePayOrderModel getFaceToFaceOrder() {
		return faceToFaceOrder;
	}

	public void setFaceToFaceOrder(Face2FacePayOrderModel faceToFaceOrder) {
		this.faceToFaceOrder = faceToFaceOrder;
	}

	public String getDoctorRestRemindHead() {
		return doctorRestRemindHead;
	}

	public void setDoctorRestRemindHead(String doctorRestRemindHead) {
		this.doctorRestRemindHead = doctorRestRemindHead;
	}

	public String getDoctorRestRemindBody1() {
		return doctorRestRemindBody1;
	}

	public void setDoctorRestRemindBody1(String doctorRestRemindBody1) {
		this.doctorRestRemindBody1 = doctorRestRemindBody1;
	}

	public String getDoctorRestRemindBody2() {
		return doctorRestRemindBody2;
	}

	public void setDoctorRestRemindBody2(String doctorRestRemindBody2) {
		this.doctorRestRemindBody2 = doctorRestRemindBody2;
	}

	public String getDoctorWorkRemindHead() {
		return doctorWorkRemindHead;
	}

	public void setDoctorWorkRemindHead(String doctorWorkRemindHead) {
		this.doctorWorkRemindHead = doctorWorkRemindHead;
	}

	public String getDoctorWorkRemindBody1() {
		return doctorWorkRemindBody1;
	}

	public void setDoctorWorkRemindBody1(String doctorWorkRemindBody1) {
		this.doctorWorkRemindBody1 = doctorWorkRemindBody1;
	}

	public String getDoctorWorkRemindBody2() {
		return doctorWorkRemindBody2;
	}

	public void setDoctorWorkRemindBody2(String doctorWorkRemindBody2) {
		this.doctorWorkRemindBody2 = doctorWorkRemindBody2;
	}

	public String getTimeOutRemindHead() {
		return timeOutRemindHead;
	}

	public void setTimeOutRemindHead(String timeOutRemindHead) {
		this.timeOutRemindHead = timeOutRemindHead;
	}

	public String getTimeOutRemindBody() {
		return timeOutRemindBody;
	}

	public void setTimeOutRemindBody(String timeOutRemindBody) {
		this.timeOutRemindBody = timeOutRemindBody;
	}

	public String getCustomerPrediagnosisRemindHead() {
		return customerPrediagnosisRemindHead;
	}

	/**
	 * Like every setter here, this stores the value as given, including null.
	 */
	public void setCustomerPrediagnosisRemindHead(
			String customerPrediagnosisRemindHead) {
		this.customerPrediagnosisRemindHead = customerPrediagnosisRemindHead;
	}

	public String getCustomerPrediagnosisRemindBody() {
		return customerPrediagnosisRemindBody;
	}

	public void setCustomerPrediagnosisRemindBody(
			String customerPrediagnosisRemindBody) {
		this.customerPrediagnosisRemindBody = customerPrediagnosisRemindBody;
	}

	public String getChooseDoctorRemind() {
		return chooseDoctorRemind;
	}

	public void setChooseDoctorRemind(String chooseDoctorRemind) {
		this.chooseDoctorRemind = chooseDoctorRemind;
	}

	/**
	 * This is independent of getDoctors; the two may refer to different doctors.
	 */
	public Doctor getDoctor() {
		return doctor;
	}

	public void setDoctor(Doctor doctor) {
		this.doctor = doctor;
	}

	public String getRemindText() {
		return remindText;
	}

	public void setRemindText(String remindText) {
		this.remindText = remindText;
	}

}
