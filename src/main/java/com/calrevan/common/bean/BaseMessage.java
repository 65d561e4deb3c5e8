/*
 * Chat message record shared by all message kinds. Fields marked @DbColumn map to table columns
 * with the given SQL type and default, while msgFrom and loadState have no column. The constants
 * give the codes for send status, sender, read status and message type. compareTo sorts messages
 * by server time. As a DownloadableFile, a message tracks its download state and cache folder;
 * file name and URI are null here, and subclasses with a file, such as AudioMessage, override
 * them.
 */
package com.calrevan.common.bean;

import com.calrevan.common.StoragePaths;
import com.calrevan.common.database.DbColumn;

import java.io.Serializable;

public class BaseMessage implements DownloadableFile,Serializable,Comparable<BaseMessage>{

	private static final long serialVersionUID = 1L;

	/**
	 * 消息的状态(messageStatus):
	 * @MsgFailSend = 0;//消息发送失败
	 * @MsgInSend = 1;//消息在发送中
	 * @MsgEndSend = 2;//消息发送成功
	 */
	public static final int MsgFailSend = 0;
	public static final int MsgInSend = 1;
	public static final int MsgEndSend = 2;
	/**
	 * This class never writes it to msgStatus; it is the start value of loadState, meaning no
	 * download has begun.
	 */
	public static final int MsgNotStart = 3;

	public static final int MessageStatusSystemSend = 0;//系统推送
	public static final int MessageStatusUserSend = 1;//用户消息
	public static final int MessageStatusDoctorSend = 2;//医生消息
	/**
	 * The sender codes are 0, 1, 2 and 4; no constant here has the value 3.
	 */
	public static final int MessageStatusPrediagnoseSuccessSystemSend = 4;

	public static final int MessageStatusUnRead = 0;
	public static final int MessageStatusRead = 1;


	public static final int MSG_TYPE_TEXT = 6;

	public static final int MSG_TYPE_ORDER_NOTICE = 7;
	public static final int MSG_TYPE_ORDER_DOCTOR_PRE = 8;
	public static final int MSG_TYPE_ORDER_MEDICINE = 9;
	public static final int MSG_TYPE_ORDER_DOCTOR_CONFIRM = 10;
	
	public static final int MSG_TYPE_ADD_SICK_INFO = 17;
	public static final int MSG_TYPE_FACE_TO_FACE = 18;//医生在线视频会诊信息
	public static final int MSG_TYPE_FACE_TO_FACE_ORDER_NOTICE = 20;//医生在线视频会诊订单提醒

	public static final int MSG_TYPE_TIME_OUT_REPLY_MSG = 24;//超时未回复系统消息
	public static final int MSG_QUICK_REFERRAL_MSG = 25;//快速转诊
	public static final int MSG_DOCTOR_EXAMINATION_PACKAGE_MSG = 23;//体检套餐聊天消息
	public static final int MSG_POINT_REFERRAL_ORIGINAL_MSG = 27;//原单点转诊
	public static final int MSG_POINT_REFERRAL_NEW_MSG = 26;// 新单点转诊
	
	/**
	 * 录音动画
	 */
	public static final int MSG_TYPE_RECORD_ANIM = 201;

	public static final int MSG_AUDIO = 3;


	public static final int MSG_IMAGE_AUDIO = 4;

	public static final int MSG_IMAGE = 5;

	/** 保存时自动生成,主键 */
	@DbColumn(column = "msgLocalID", label = "INTEGER PRIMARY KEY AUTOINCREMENT")
	private int msgLocalID;
	/** 消息的id */
	@DbColumn(column = "msgSerID", label = "BIGINT DEFAULT 0")
	private long id;

	/**  内容类型 */
	@DbColumn(column = "msgType", label = "INTEGER DEFAULT 0")
	private int msgType;

	/**
	 * Besides being stored, a non-zero orderId selects a per-order cache folder in
	 * getLocalCachePath.
	 */
	@DbColumn(column = "orderId", label = "BIGINT DEFAULT 0")
	private long orderId;
	/**
	 * 时间(serverTime)
	 */
	@DbColumn(column = "serverTime", label = "BIGINT DEFAULT 0")
	private long serverTime;
	/**
	 * 发送状态
	 */
	@DbColumn(column = "msgStatus", label = "INTEGER DEFAULT 0")
	private int msgStatus;
	/**
	 * 阅读状态
	 */
	@DbColumn(column = "readStatus", label = "INTEGER DEFAULT 0")
	private int readStatus;

	// 用户类型 1代表用户 2代码医生

	@DbColumn(column = "userType", label = "INTEGER DEFAULT 0")
	private int userType;

	/**
	 * 发送时间
	 */
	@DbColumn(column = "sendTime", label = "BIGINT DEFAULT 0")
	private long sendTime;

	/**
	 * 显示类型
	 */
	@DbColumn(column = "showType", label = "BIGINT DEFAULT 0")
	private int showType;



	/**
	 * 消息内容
	 */
	@DbColumn(column = "msgContent", label = "Text")
	private String msgContent;

	/**
	 * 其他
	 */
	@DbColumn(column = "extInt1", label = "INTEGER DEFAULT 0")
	private int extInt1;
	@DbColumn(column = "extInt2", label = "INTEGER DEFAULT 0")
	private int extInt2;
	@DbColumn(column = "extInt3", label = "INTEGER DEFAULT 0")
	private int extInt3;
	@DbColumn(column = "extString1", label = "TEXT")
	private String extString1;
	@DbColumn(column = "extString2", label = "TEXT")
	private String extString2;
	@DbColumn(column = "extString3", label = "TEXT")
	private String extString3;

	/**
	 * The column default is 1, while the field starts at 0 until it is set.
	 */
	@DbColumn(column = "TableVer", label = "INTEGER DEFAULT 1")
	private int TableVer;

	private int msgFrom;// 消息来源
	/**
	 * Also not stored; it starts at MsgNotStart and is read and written through the
	 * DownloadableFile methods below.
	 */
	private int loadState = MsgNotStart;// 文件下载状态

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}



	public long getOrderId()
	{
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
	/**
	 * @return the serverTime
	 */
	public long getServerTime() {
		return serverTime;
	}
	/**
	 * @return the msgStatus
	 */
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
	 * The value is stored as given, with no range check against the send status constants.
	 */
	public void setMsgStatus(int msgStatus) {
		this.msgStatus = msgStatus;
	}

	public void setMsgLocalID(int msgLocalID) {
		this.msgLocalID = msgLocalID;
	}

	/**
	 * Besides serving as the key, this ID orders messages that both lack a server time in
	 * compareTo.
	 */
	public int getMsgLocalID() {
		return msgLocalID;
	}

	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}

	public long getSendTime() {
		return sendTime;
	}


	/**
	 * @param showType the showType to set
	 */
	public void setShowType(int showType) {
		this.showType = showType;
	}

	/**
	 * @return the showType
	 */
	public int getShowType() {
		return showType;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	/**
	 * @return the msgContent
	 */
	public String getMsgContent() {
		return msgContent;
	}

	/**
	 * @param extInt1
	 */
	public void setExtInt1(int extInt1) {
		this.extInt1 = extInt1;
	}

	/**
	 * @return the extInt1
	 */
	public int getExtInt1() {
		return extInt1;
	}

	/**
	 * @param extInt2
	 */
	public void setExtInt2(int extInt2) {
		this.extInt2 = extInt2;
	}

	/**
	 * @return the extInt2
	 */
	public int getExtInt2() {
		return extInt2;
	}

	/**
	 * @param extInt3
	 */
	public void setExtInt3(int extInt3) {
		this.extInt3 = extInt3;
	}

	/**
	 * @return the extInt3
	 */
	public int getExtInt3() {
		return extInt3;
	}

	/**
	 * @param extString1
	 */
	public void setExtString1(String extString1) {
		this.extString1 = extString1;
	}

	/**
	 * @return the extString1
	 */
	public String getExtString1() {
		return extString1;
	}

	/**
	 * @param extString2
	 */
	public void setExtString2(String extString2) {
		this.extString2 = extString2;
	}

	/**
	 * @return the extString2
	 */
	public String getExtString2() {
		return extString2;
	}

	/**
	 * @param extString3
	 */
	public void setExtString3(String extString3) {
		this.extString3 = extString3;
	}

	/**
	 * @return the extString3
	 */
	public String getExtString3() {
		return extString3;
	}


	/**
	 * @return the msgFrom
	 */
	public int getMsgFrom() {
		return msgFrom;
	}

	/**
	 * @param msgFrom
	 */
	public void setMsgFrom(int msgFrom) {
		this.msgFrom = msgFrom;
	}

	/**
	 * @return the id
	 */
	public long getId() {
		// The server id lives in the msgSerID column and is separate from the autoincrement
		// msgLocalID key.
		return id;
	}

	/**
	 * @param id
	 */
	public void setId(long id) {
		this.id = id;
	}


	/**
	 * Orders by serverTime ascending, so 100 comes before 200. A message whose serverTime is 0
	 * comes after every message with a time, and two such messages are ordered by msgLocalID.
	 * Equal keys return 0.
	 */
	@Override
	public int compareTo(BaseMessage msg) {
		int result = 0;
		if (getServerTime() == 0 && msg.getServerTime() == 0) {
			if (getMsgLocalID() != msg.getMsgLocalID()) {
				result = (getMsgLocalID() < msg.getMsgLocalID()) ? -1 : 1;
			}
		} else if (getServerTime() == 0 || msg.getServerTime() == 0) {
			// When exactly one time is zero, this returns 1 if the zero belongs to this message,
			// so it sorts after the other.
			result = (getServerTime() == 0) ? 1 : -1;
		} else if (getServerTime() != msg.getServerTime()) {
			// Compares with < instead of subtracting, because the difference of two long times
			// could overflow an int result.
			result = (getServerTime() < msg.getServerTime()) ? -1 : 1;
		}
		return result;
	}

	@Override
	public int getLoadState() {
		return loadState;
	}

	@Override
	public void setLoadState(int loadState) {
		this.loadState = loadState;
	}

	@Override
	public String getLocalCachePath() {
		// With orderId 42 the path is RES_DIR followed directly by 42, with no separator added
		// here; every message with orderId 0 shares MD5_DIR.
		return getOrderId()!=0 ? (StoragePaths.RES_DIR + getOrderId()) : StoragePaths.MD5_DIR;
	}

	@Override
	public String getFileName() {
		// Null means the message has no file of its own; AudioMessage overrides this and
		// getLoadUri.
		return null;
	}

	@Override
	public String getLoadUri() {
		return null;
	}
}
