/*
 * Bundles what a face-to-face view shows: a tip title, a contact list, one Face2FaceInfoOrder, a
 * list of day schedule tables and a subscription flag. Each setter keeps the reference it is given
 * and each getter returns that same reference, so the lists are shared, not copied. Every field
 * reads null or false until it is set.
 */
package com.calrevan.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Face2FaceInfo implements Serializable {

	/**
	 * Fixed at 1 so the serialized form keeps the same id; writing an instance fails with
	 * NotSerializableException if any list element is not Serializable.
	 */
	private static final long serialVersionUID = 1L;
	private String serviceTipTitle ;
	private ArrayList<Face2FaceContacterModel> contacts ;
	private Face2FaceInfoOrder faceToFaceOrder ;
	private ArrayList<LatestFaceToFaceDayScheduleModel> dayScheduleTables;
	private boolean hasSubscribeSchedule ;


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
	public String getServiceTipTitle() {
		return serviceTipTitle;
	}
	public void setServiceTipTitle(String serviceTipTitle) {
		this.serviceTipTitle = serviceTipTitle;
	}
	public ArrayList<Face2FaceContacterModel> getContacts() {
		return contacts;
	}
	public void setContacts(ArrayList<Face2FaceContacterModel> contacts) {
		this.contacts = contacts;
	}
	public Face2FaceInfoOrder getFaceToFaceOrder() {
		return faceToFaceOrder;
	}
	public void setFaceToFaceOrder(Face2FaceInfoOrder faceToFaceOrder) {
		this.faceToFaceOrder = faceToFaceOrder;
	}





}
