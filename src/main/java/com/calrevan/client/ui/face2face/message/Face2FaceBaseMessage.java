/*
 * Common message record for the face-to-face conversation. The constants give the codes stored in
 * its type, sender, read-status and send-status fields. Each DbColumn annotation names the table
 * column and SQL type that a field is stored under. Image and audio messages extend it with their
 * own fields. Messages order by server time, or by local ID when this message's server time is 0.
 */
package com.calrevan.client.ui.face2face.message;

import com.calrevan.client.db.DbColumn;

import java.io.Serializable;

/**
 * 当面问基础消息对象
 */
public class Face2FaceBaseMessage implements Serializable, Comparable<Face2FaceBaseMessage> {

	/**
	 * 消息阅读状态
	 */
	public static final int MessageStatusUnRead = 0;
	public static final int MessageStatusRead = 1;
	/**
	 * 消息发送方
	 */
	public static final int MessageStatusSystemSend = 0;
	/**
	 * Sender codes share the values 0 to 2 with the read-status codes, so the field a value is
	 * stored in decides its meaning.
	 */
	public static final int MessageStatusUserSend = 1;
	public static final int MessageStatusDoctorSend = 2;
	/**
	 * Fixed so that serialized messages stay readable while the fields remain compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Message type codes stored in msgType; MessageCollection builds images with 5, audio with 3
	 * and system notices with 7.
	 */
	public static final int MSG_TYPE_TEXT = 6;
	public static final int MSG_AUDIO = 3; // 语音消息
	public static final int MSG_IMAGE_AUDIO = 4; // 同时包含音频和图片文件
	public static final int MSG_IMAGE = 5; // 图片消息
	public final static int MSG_TYPE_APPOINTMENT_MSG = 12; // 转诊预约消息
	public final static int MSG_TYPE_ORDER_NOTICE = 7; // 系统通知信息
	public final static int MSG_TYPE_ORDER_MEDICINE = 9; // 用药建议
	
    /**
     * 预约消息可回访按钮
     */
    public final static int MSG_TYPE_ORDER_RESERVATION_REVIEW_BACK_MSG = 13; //预约消息可回访按钮
    public static final int MSG_APPLY_APPOINTMENT = 14;
    /**
     * 回访信息扩展信息
     */
    public final static int MSG_TYPE_ORDER_RESERVATION_REVIEW_BACK_EXT_MSG = 16; //回访信息扩展信息

	
	public final static int MSG_TYPE_ORDER_DOCTOR_CONFIRM = 10; //医生接单通知
	public final static int MSG_TYPE_ORDER_DOCTOR_PRE = 8; //会面前信息准备提示
	public final static int MSG_TYPE_ORDER_DOCTOR_ADD_ORDER_MSG = 11; // 医生追加订单消息
	public final static int MSG_TYPE_ORDER_USER_SEND_BACK_MSG = 15; // 回访信息
	public static final int MSG_TYPE_FACE_TO_FACE = 18; // 面到面系统消息
	public static final int MSG_TYPE_ADD_SICK_INFO = 17; // 补充病例文件提醒
	public final static int MSG_TYPE_CUSTOM = 100; // 自定义消息
	public static final int MessageStatusPrediagnoseSuccessSystemSend = 4;
	/**
	 * 发送状态
	 */
	public static final int MsgFailSend = 0;
	/**
	 * Send-status codes kept in msgStatus; new image and audio messages start at MsgInSend.
	 */
	public static final int MsgInSend = 1;
	public static final int MsgEndSend = 2;
	public static final int MsgNotStart = 3;

	/**
	 * Messages table ver
	 */
	@DbColumn(name = "TableVer", type = "INTEGER DEFAULT 1")
	private int TableVer;
	/**
	 * Server message ID
	 */
	@DbColumn(name = "msgSerID", type = "BIGINT DEFAULT 0")
	private int msgSerId;
	/**
	 * Message type
	 */
	@DbColumn(name = "msgType", type = "INTEGER DEFAULT 0")
	private int msgType;
	/**
	 * Local message ID
	 */
	@DbColumn(name = "msgLocalID", type = "INTEGER PRIMARY KEY AUTOINCREMENT")
	private int msgLocalID;
	/**
	 * Holds a sender code, or another value such as the 4 that MessageCollection.msgSystem sets.
	 */
	@DbColumn(name = "userType", type = "INTEGER DEFAULT 0")
	private int userType;
	/**
	 * Message status
	 */
	@DbColumn(name = "msgStatus", type = "INTEGER DEFAULT 0")
	private int msgStatus;
	/**
	 * Message read status
	 */
	@DbColumn(name = "readStatus", type = "INTEGER DEFAULT 0")
	private int readStatus;
	/**
	 * The message created time
	 */
	@DbColumn(name = "sendTime", type = "BIGINT DEFAULT 0")
	private long sendTime;
	/**
	 * Type of display
	 */
	@DbColumn(name = "showType", type = "BIGINT DEFAULT 0")
	private int showType;
	/**
	 * The content of messages
	 */
	@DbColumn(name = "msgContent", type = "Text")
	private String msgContent;
	
	/**
	 * Spare columns, three integers and three texts, with plain getters and setters and no meaning
	 * assigned in this class.
	 */
	@DbColumn(name = "extInt1", type = "INTEGER DEFAULT 0")
	private int extInt1;
	@DbColumn(name = "extInt2", type = "INTEGER DEFAULT 0")
	private int extInt2;
	@DbColumn(name = "extInt3", type = "INTEGER DEFAULT 0")
	private int extInt3;
	@DbColumn(name = "extString1", type = "TEXT")
	private String extString1;
	@DbColumn(name = "extString2", type = "TEXT")
	private String extString2;
	@DbColumn(name = "extString3", type = "TEXT")
	private String extString3;

	/**
	 * compareTo orders by this value; when it is 0, the column default, compareTo orders by local
	 * ID instead.
	 */
	@DbColumn(name = "serverTime", type = "BIGINT DEFAULT 0")
	private long serverTime;
	@DbColumn(name = "faceToFaceOrderId", type = "BIGINT DEFAULT 0")
	private long faceToFaceOrderId;

	public long getFaceToFaceOrderId() {
		return faceToFaceOrderId;
	}

	public void setFaceToFaceOrderId(long faceToFaceOrderId) {
		this.faceToFaceOrderId = faceToFaceOrderId;
	}

	public void setMsgSerID(int id) {
		msgSerId = id;
	}

	public int getMsgSerID() {
		return msgSerId;
	}

	public void setMsgType(int type) {
		msgType = type;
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

	/**
	 * Stores a send-status code in msgStatus.
	 */
	public void setMsgStatus(int msgType) {
		this.msgStatus = msgType;
	}

	public void setMsgLocalID(int id) {
		msgLocalID = id;
	}

	public int getMsgLocalID() {
		return msgLocalID;
	}

	/**
	 * The create time is kept in the sendTime column.
	 */
	public void setCreateTime(long time) {
		sendTime = time;
	}

	public long getCreateTime() {
		return sendTime;
	}

	public void setShowType(int type) {
		showType = type;
	}

	public int getShowType() {
		return showType;
	}

	public void setMsgContent(String content) {
		msgContent = content;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setExtInt1(int ex) {
		extInt1 = ex;
	}

	public int getExtInt1() {
		return extInt1;
	}

	public void setExtInt2(int ex) {
		extInt2 = ex;
	}

	public int getExtInt2() {
		return extInt2;
	}

	public void setExtInt3(int ex) {
		extInt3 = ex;
	}

	public int getExtInt3() {
		return extInt3;
	}

	public void setExtString1(String ex) {
		extString1 = ex;
	}

	public String getExtString1() {
		return extString1;
	}

	public void setExtString2(String ex) {
		extString2 = ex;
	}

	public String getExtString2() {
		return extString2;
	}

	public void setExtString3(String ex) {
		extString3 = ex;
	}

	public String getExtString3() {
		return extString3;
	}

	@Override
	public int compareTo(Face2FaceBaseMessage another) {
		if (this.getServerTime() == 0) {
			if (this.getMsgLocalID() == another.getMsgLocalID()) {
				return 0;
			} else {
				return this.getMsgLocalID() < another.getMsgLocalID() ? -1 : 1;
			}
		} else {
			if (this.getServerTime() == another.getServerTime()) {
				return 0;
			} else {
				return this.getServerTime() < another.getServerTime() ? -1 : 1;
			}
		}
	}
}
