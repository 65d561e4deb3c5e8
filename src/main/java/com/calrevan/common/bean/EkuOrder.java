/*
 * Base order bean holding a service order type, a reminding flag, a complaint value and a child id
 * that has only a getter. Face2FaceOrder extends it, replaces the complaint accessors with its own
 * field and fills childId from its setId.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class EkuOrder implements Serializable {


	public static final int ROUTER_COMPLAINT = 0 ;
	public static final int ROUTER_DETAIL = 1 ;

	/**
	 * Unlike the ROUTER values these are not final, so they cannot serve as switch case labels and
	 * an assignment anywhere changes them for every caller.
	 */
	public static int ORDER_TYPE_PREDIAGNOSIS =1 ;
	public static int ORDER_TYPE_PUBLISH =3 ;
	public static int ORDER_TYPE_FACE_TO_FACE =2 ;
	public static int ORDER_TYPE_PHYSICAL =4 ;

	protected int serviceOrderType ;
	/**
	 * @return the serviceOrderType
	 */
	public int getServiceOrderType() {
		return serviceOrderType;
	}
	/**
	 * @param serviceOrderType the serviceOrderType to set
	 */
	public void setServiceOrderType(int serviceOrderType) {
		this.serviceOrderType = serviceOrderType;
	}
	protected boolean needReminding ;
	/**
	 * @return the needReminding
	 */
	public boolean isNeedReminding() {
		return needReminding;
	}
	/**
	 * @param needReminding the needReminding to set
	 */
	public void setNeedReminding(boolean needReminding) {
		this.needReminding = needReminding;
	}

	public void saveMsgVersion(long msgVersion){

	}
	public long readMsgVersion(){
		return 0 ;
	}
	private int isComplaint;

	public int getIsComplaint() {
		return isComplaint;
	}
	public void setIsComplaint(int isComplaint) {
		this.isComplaint = isComplaint;
	}
	/**
	 * No setter exists here; Face2FaceOrder.setId is the shown writer, so the value reads 0 until
	 * that runs.
	 */
	protected long childId ;

	public long getChildId(){
		return childId ;
	}

}
