/*
 * Carries the data a screen needs to start a face-to-face booking, as a serializable bean: the
 * contacts to choose from, offered service ids, the hospital, two launch messages, the doctor, the
 * doctor's day schedules and price entries. It has no logic. Each getter returns the field as
 * stored and each setter replaces it, so a list handed out is the same object held here, and
 * changes made through it show up in this model. Fields left unset stay null, or 0 and false for
 * the primitives.
 */
package com.calrevan.client.ui.face2face.model;

import com.calrevan.client.entity.Doctor;
import com.calrevan.client.ui.doctor.model.LatestFaceToFaceDayScheduleModel;

import java.io.Serializable;
import java.util.ArrayList;

public class Face2FaceUserLaunchModel implements Serializable {

	private ArrayList<Face2FaceContacterModel> contacts;
	/**
	 * Bare service ids as boxed integers; the price entries for services are kept apart in
	 * priceConfig, and nothing here checks that the two lists agree.
	 */
	private ArrayList<Integer> services;
	private Face2FaceHospital hospital;
	private Face2FaceUserLaunchMsg msg;
	private Face2FaceUserLaunchExtendMsg orderFaceToFaceMsg;
	/**当前医生选择面诗的开始时间距离现在的毫秒数*/
	private long remainChooseFaceToFaceDoctorMilliseconds;
	/**只是医生是否设置排班表*/
	private boolean hasSubscribeSchedule;
	/**
	 * Nothing ties this list to hasSubscribeSchedule, so a caller can set either one without the
	 * other and must keep them consistent itself.
	 */
	private ArrayList<LatestFaceToFaceDayScheduleModel> dayScheduleTables;
	private Doctor doctor;
	private String serviceTipTitle; 
	private ArrayList<Face2FaceServiceModel> priceConfig;
	

	public Doctor getDoctor() {
		return doctor;
	}

	public void setDoctor(Doctor doctor) {
		this.doctor = doctor;
	}
	

	/**
	 * Returns the plain long with no unit conversion, so 90000 means 90 seconds.
	 */
	public long getRemainChooseFaceToFaceDoctorMilliseconds() {
		return remainChooseFaceToFaceDoctorMilliseconds;
	}

	public void setRemainChooseFaceToFaceDoctorMilliseconds(
			long remainChooseFaceToFaceDoctorMilliseconds) {
		this.remainChooseFaceToFaceDoctorMilliseconds = remainChooseFaceToFaceDoctorMilliseconds;
	}

	public boolean isHasSubscribeSchedule() {
		return hasSubscribeSchedule;
	}

	public void setHasSubscribeSchedule(boolean hasSubscribeSchedule) {
		this.hasSubscribeSchedule = hasSubscribeSchedule;
	}

	public ArrayList<LatestFaceToFaceDayScheduleModel> getDayScheduleTables() {
		return dayScheduleTables;
	}

	public void setDayScheduleTables(
			ArrayList<LatestFaceToFaceDayScheduleModel> dayScheduleTables) {
		this.dayScheduleTables = dayScheduleTables;
	}

	public ArrayList<Integer> getServices() {
		return services;
	}

	public void setServices(ArrayList<Integer> services) {
		this.services = services;
	}

	public ArrayList<Face2FaceContacterModel> getContacts() {
		return contacts;
	}

	public void setContacts(ArrayList<Face2FaceContacterModel> contacts) {
		this.contacts = contacts;
	}

	public Face2FaceHospital getHospital() {
		return hospital;
	}

	public void setHospital(Face2FaceHospital hospital) {
		this.hospital = hospital;
	}

	public Face2FaceUserLaunchMsg getMsg() {
		return msg;
	}

	public void setMsg(Face2FaceUserLaunchMsg msg) {
		this.msg = msg;
	}

	public Face2FaceUserLaunchExtendMsg getOrderFaceToFaceMsg() {
		return orderFaceToFaceMsg;
	}

	public void setOrderFaceToFaceMsg(Face2FaceUserLaunchExtendMsg orderFaceToFaceMsg) {
		this.orderFaceToFaceMsg = orderFaceToFaceMsg;
	}

	public String getServiceTipTitle() {
		return serviceTipTitle;
	}

	public void setServiceTipTitle(String serviceTipTitle) {
		this.serviceTipTitle = serviceTipTitle;
	}

	public ArrayList<Face2FaceServiceModel> getPriceConfig() {
		return priceConfig;
	}

	public void setPriceConfig(ArrayList<Face2FaceServiceModel> priceConfig) {
		this.priceConfig = priceConfig;
	}
}
