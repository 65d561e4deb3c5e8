/*
 * Base chat message whose fields map to database columns through @Column name and SQL type,
 * alongside int codes for message types, send states, read states and senders. compareTo orders
 * messages for display. Messages with a nonzero server time come first, in ascending server time.
 * Messages without one follow, in ascending local id. Accessors read and write the fields as they
 * are, with no checks. AudioMessage extends this class with audio fields.
 */
package com.calrevan.client.coreflow.message;

import com.calrevan.client.db.Column;

import java.io.Serializable;

public class BaseMessage implements Serializable,Comparable<BaseMessage> {
	private static final long serialVersionUID = 1L;
	/**
	 * Message type codes; all twenty values differ, so each code names exactly one constant.
	 */
	public static final int MSG_TYPE_CUSTOM = 100;
	public static final int MSG_TYPE_TEXT = 6;
	public static final int MSG_AUDIO = 3;
	public static final int MSG_IMAGE_AUDIO = 4;
	public static final int MSG_IMAGE = 5;
	public static final int MSG_TYPE_ADD_SICK_INFO = 17;
	public static final int CUSTOM_REFERRAL = 22;//转诊
	public static final int MSG_APPLY_APPOINTMENT = 14;
	public static final int MSG_TYPE_ORDER_RESERVATION_REVIEW_BACK_EXT_MSG = 16;
	public static final int MSG_TYPE_ORDER_DOCTOR_PRE= 8;
	public static final int	MSG_TYPE_ORDER_USER_SEND_BACK_MSG = 15;
	public static final int MSG_TYPE_ORDER_DOCTOR_CONFIRM = 10;
	public static final int MSG_TYPE_ORDER_DOCTOR_ADD_ORDER_MSG = 11;
	public static final int MSG_TYPE_ORDER_MEDICINE= 9;
	public static final int MSG_TYPE_ORDER_NOTICE = 7;
	public static final int MSG_TYPE_ORDER_RESERVATION_REVIEW_BACK_MSG = 13;
	public static final int MSG_TYPE_APPOINTMENT_MSG = 12;
	public static final int MSG_TYPE_FACE_TO_FACE_ORDER_NOTICE = 20;
	public static final int MSG_TYPE_FACE_TO_FACE = 18;
	public static final int MSG_TYPE_ADVERTISING_FACE_TO_FACE = 19;

	/**
	 * Send-state codes numbered 0 to 3, each distinct.
	 */
	public static final int MsgFailSend = 0;// 发送失败
	public static final int MsgInSend = 1;// 发送中
	public static final int MsgEndSend = 2;// 发送完成
	public static final int MsgNotStart = 3; //未开始


	/**
	 * The read and sender groups overlap: MessageStatusUnRead and MessageStatusSystemSend are both
	 * 0, and MessageStatusRead and MessageStatusUserSend are both 1. A 0 or 1 therefore only has
	 * meaning together with the field it is stored in.
	 */
	public static final int MessageStatusUnRead = 0; // 未读
	public static final int MessageStatusRead = 1; // 已读
	public static final int MessageStatusDoctorSend = 2;// 医生发送
	public static final int MessageStatusSystemSend = 0;// 系统发送
	public static final int MessageStatusUserSend = 1;// 用户发送
	public static final int MessageStatusPrediagnoseSuccessSystemSend = 4; //预诊建立成功



	    /**
	     * msgLocalID is the autoincrement primary key; a message not yet inserted holds 0 unless
	     * it is set.
	     */
	    @Column(name = "msgLocalID", type = "INTEGER PRIMARY KEY AUTOINCREMENT")
		private int msgLocalID;
		/*本地消息id，自增长列*/

		@Column(name = "msgSerID", type = "BIGINT DEFAULT 0")
		private int msgSerId;
		/*服务器返回的消息id*/

		@Column(name = "orderId", type = "BIGINT DEFAULT 0")
		private long orderId;

		@Column(name = "msgType", type = "INTEGER DEFAULT 0")
		private int msgType;

		/**
		 * sendTime has no accessor under its own name; getCreateTime and setCreateTime read and
		 * write it.
		 */
		@Column(name = "sendTime", type = "BIGINT DEFAULT 0")
		private long sendTime;

		/**
		 * compareTo treats a serverTime of 0 as not yet known.
		 */
		@Column(name = "serverTime", type = "BIGINT DEFAULT 0")
		private long serverTime;

		@Column(name = "msgStatus", type = "INTEGER DEFAULT 0")
		private int msgStatus;

		@Column(name = "userType", type = "INTEGER DEFAULT 0")
		private int userType;

		@Column(name = "showType", type = "BIGINT DEFAULT 0")
		private int showType;

		/**
		 * Both this column and the Java field start at 0, which equals MessageStatusUnRead.
		 */
		@Column(name = "readStatus", type = "INTEGER DEFAULT 0")
    	private int readStatus;//BaseMessage.MessageStatusUnRead

		@Column(name = "msgContent", type = "Text")
		private String msgContent;

		/**
		 * Six generic extension columns, three int and three text; nothing in this class gives
		 * them a meaning.
		 */
		@Column(name = "extInt1", type = "INTEGER DEFAULT 0")
		private int extInt1;

		@Column(name = "extInt2", type = "INTEGER DEFAULT 0")
		private int extInt2;

		@Column(name = "extInt3", type = "INTEGER DEFAULT 0")
		private int extInt3;

		@Column(name = "extString1", type = "TEXT")
		private String extString1;

		@Column(name = "extString2", type = "TEXT")
		private String extString2;

		@Column(name = "extString3", type = "TEXT")
		private String extString3;

		/**
		 * TableVer defaults to 1 in the column but has no getter or setter here.
		 */
		@Column(name = "TableVer", type = "INTEGER DEFAULT 1")
		private int TableVer;

	public void setMsgSerID(int msgSerId) {
		this.msgSerId = msgSerId;
	}

	public int getMsgSerID() {
		return msgSerId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public long getOrderId() {
		return orderId;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getMsgType() {
		return msgType;
	}

	public int getUserType() {
		return userType;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public long getServerTime() {
		return serverTime;
	}

	public int getMsgStatus() {
		return msgStatus;
	}

	public int getReadStatus() {
		return readStatus;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	public void setMsgStatus(int msgStatus) {
		this.msgStatus = msgStatus;
	}

	public void setMsgLocalID(int msgLocalID) {
		this.msgLocalID = msgLocalID;
	}

	public int getMsgLocalID() {
		return msgLocalID;
	}

	public void setCreateTime(long createTime) {
		this.sendTime = createTime;
	}

	public long getCreateTime() {
		return sendTime;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public int getShowType() {
		return showType;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setExtInt1(int extInt1) {
		this.extInt1 = extInt1;
	}

	public int getExtInt1() {
		return extInt1;
	}

	public void setExtInt2(int extInt2) {
		this.extInt2 = extInt2;
	}

	public int getExtInt2() {
		return extInt2;
	}

	public void setExtInt3(int extInt3) {
		this.extInt3 = extInt3;
	}

	public int getExtInt3() {
		return extInt3;
	}

	public void setExtString1(String extString1) {
		this.extString1 = extString1;
	}

	public String getExtString1() {
		return extString1;
	}

	public void setExtString2(String extString2) {
		this.extString2 = extString2;
	}

	public String getExtString2() {
		return extString2;
	}

	public void setExtString3(String extString3) {
		this.extString3 = extString3;
	}

	public String getExtString3() {
		return extString3;
	}

	// 无服务器时间时按本地id排序，否则按服务器时间排序
	@Override
	public int compareTo(BaseMessage another) {
		// A message without serverTime sorts after every message that has one. Two messages
		// without serverTime compare by local id. For example, local ids 7 and 9 give -1.
		if(getServerTime() == 0){
			if(another.getServerTime() != 0){
				return 1;
			}
			// Equal local ids give 0, so such messages count as equal when sorting.
			if(getMsgLocalID() == another.getMsgLocalID()){
				return 0;
			}else{
				// Comparing instead of subtracting keeps the sign right for ids far apart, where a
				// difference could overflow int.
				return getMsgLocalID()>another.getMsgLocalID()?1:-1;
			}
		}
		if(another.getServerTime() == 0){
			return -1;
		}
		// Both have server times, sorted ascending, so 1000 against 2000 gives -1; equal times
		// give 0 even if the local ids differ.
		if(getServerTime() == another.getServerTime()){
			return 0;
		}else{
			return getServerTime()>another.getServerTime()?1:-1;
		}

	}

}
