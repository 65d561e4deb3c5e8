/*
 * Serializable message carrying one AppointmentMsg with an appointment's text details, reservation
 * id, a map of cancel message ids, a list of service ids and a status code. It extends the
 * BaseMessage in com.calrevan.common.bean. Every field of AppointmentMsg is a plain value with a
 * getter and setter and no checks.
 */
package com.calrevan.client.coreflow.message;

import com.calrevan.common.bean.BaseMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class AppointmentMessage extends BaseMessage implements Serializable {

	private static final long serialVersionUID = 1L;
	private AppointmentMsg orderReservationPlusMsg;

	public void setOrderReservationPlusMsg(AppointmentMsg orderReservationPlusMsg) {
		this.orderReservationPlusMsg = orderReservationPlusMsg;
	}

	public AppointmentMsg getOrderReservationPlusMsg() {
		return orderReservationPlusMsg;
	}


	public static final class AppointmentMsg implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Status codes 1 to 4; setStatus stores any int, and a status that was never set reads 0,
		 * a value none of these codes uses.
		 */
		public static final int UnCONFIRM = 1; //未回复
		public static final int CONFIRM = 2; //已同意
		public static final int REJECT = 3;  //已拒绝
		public static final int VOID = 4;  //已取消

		private String reservationInfo;  //预约信息
		private String timeMsg;       //时间描述
		private String place;         //地点
		private String memo;          //时间备注
		/**
		 * Defaults to 0 when never set.
		 */
		private long reservationId;         //预约Id
		/**
		 * The getter returns the stored map itself, so edits made through it change this message;
		 * the field is null until set.
		 */
		private Map<Integer,Integer> cancelMessageIdMap;
		/**
		 * Typed as ArrayList, so callers must pass that concrete class, not just any List.
		 */
		private ArrayList<String> serviceSet;//服务ID列表
		private int status;

		public final String getReservationInfo() {
			return reservationInfo;
		}

		public final void setReservationInfo(String reservationInfo) {
			this.reservationInfo = reservationInfo;
		}

		public final String getTimeMsg() {
			return timeMsg;
		}

		public final void setTimeMsg(String timeMsg) {
			this.timeMsg = timeMsg;
		}

		public final String getPlace() {
			return place;
		}

		public final void setPlace(String place) {
			this.place = place;
		}

		public final String getMemo() {
			return memo;
		}

		public final void setMemo(String memo) {
			this.memo = memo;
		}

		public final long getReservationId() {
			return reservationId;
		}

		public final void setReservationId(long reservationId) {
			this.reservationId = reservationId;
		}

		public final Map<Integer,Integer> getCancelMessageIdMap() {
			return cancelMessageIdMap;
		}

		public final void setCancelMessageIdMap(Map<Integer,Integer> cancelMessageIdMap) {
			this.cancelMessageIdMap = cancelMessageIdMap;
		}

		public final ArrayList<String> getServiceSet() {
			return serviceSet;
		}

		public final void setServiceSet(ArrayList<String> serviceSet) {
			this.serviceSet = serviceSet;
		}

		public final int getStatus() {
			return status;
		}

		public final void setStatus(int status) {
			this.status = status;
		}

	}
}
