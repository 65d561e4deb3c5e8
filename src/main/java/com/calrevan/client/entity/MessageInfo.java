/*
 * Holds one chat message of an order conversation: its type, text, local and server paths for
 * image and audio, audio length, timing, sender, and read and end states. Fields are private and
 * reached only through getters and setters that store values without checks. Groups of int
 * constants name the codes used by msgType, imgDes, userType, msgEnd and readStatus. compareTo
 * orders messages by sendTime alone, so sorting a list puts earlier messages first.
 */
package com.calrevan.client.entity;

import com.calrevan.client.coreflow.message.OrderDoctorAddOrderMsg;

import java.io.Serializable;

public class MessageInfo implements Serializable,Comparable<MessageInfo>
{
	private static final long serialVersionUID = 1L;
	public static final int MSG_AUDIO = 3;//音频消息
	public static final int MSG_IMAGE = 5;//图片消息
	public static final int MSG_IMAGE_AUDIO = 4;//图片和音频消息
	public static final int MSG_TYPE_TEXT = 6;//文字消息
	public static final int MSG_TYPE_ORDER_NOTICE = 7;//订单关闭提醒消息
	public static final int MSG_TYPE_ORDER_DOCTOR_PRE = 8;//医生药单消息
	public static final int MSG_TYPE_ORDER_MEDICINE = 9;//药单消息
	public static final int MSG_TYPE_ORDER_DOCTOR_CONFIRM = 10;//医生确认开药消息
	public static final int MSG_TYPE_ORDER_DOCTOR_ADD_ORDER_MSG=11;//由医生发起的补诊消息
	public static final int MSG_TYPE_ORDER_RESERVATION_REVIEW_BACK_MSG=13;//预约回诊
	public static final int MSG_TYPE_CUSTOM = 100;//自定义消息
	public static final int MSG_USER_COMMIT = 101;//用户评论
	public static final int MSG_TYPE_CUSTOM_CHANGE_DOCTOR = 102;//换医生
	public static final  int MSG_TYPE_ORDER_USER_SEND_BACK_MSG=15;//用户销会诊;
	public static final  int MSG_TYPE_ORDER_RESERVATION_REVIEW_BACK_EXT_MSG=16;//预约回诊-扩展消息;
	
	/**
	 * Image description codes for imgDes. Several constant groups reuse the values 0 to 4, so an
	 * int has meaning only within the group of its own field.
	 */
	public static final int ImageDesPart=0;
	public static final int ImageDesReport=1;
	public static final int ImageDesMedicineSingle=2;
	public static final int ImageDesDiagnosis=3;
	public static final int ImageDesOther=4;

	/**
	 * Sender codes for userType. Because an unset int is 0, a userType that was never set equals
	 * MessageStatusSystemSend.
	 */
	public static final int MessageStatusSystemSend=0;//系统问医生
	public static final int MessageStatusUserSend=1;//用户问医生
	public static final int MessageStatusDoctorSend=2;//医生答复
	public static final int MessageStatusPrediagnoseSuccessSystemSend=4;//预诊
	
	/**
	 * Codes for msgEnd. An object that never had setMsgEnd called holds 0, which equals
	 * MsgFailSend.
	 */
	public static final int MsgFailSend=0;	//未成功发出
	public static final int MsgInSend=1;	//对话中
	public static final int MsgEndSend=2;	//对话已结束
	public static final int MsgNotStart=3;   //对话未开始
	
	public static final int MessageStatusUnRead=0;//未读
	public static final int MessageStatusRead=1;//已读
	
	private int id;
	
	private long msgSerId;
	
	private int msgType;//消息类型
	private String text;//文本内容
	private int audioTime;//音频时长
	private String imgPath;//图片本地路径
	private String imgSerPath;//图片服务器路径
	private String audioPath;//音频本地路径
	private String audioSerPath;//音频服务器路径
	private int imgDes;//图片说明
	private long orderId;//订单ID
	private long sendTime;//消息发送时间戳
	private int msgEnd;// 消息是否结束，默认是可以答复
    /**
     * Stays null unless it is set; nothing in this class fills it from msgType or text.
     */
    private OrderDoctorAddOrderMsg orderDoctorAddOrderMsg;//针对由医生发起的补件消息解析出来的对象
	/*
	 *0 系统问医生,1使用者,2医生,4预诊成功,
	 */
	private int userType;//消息收发者：
	
	/**
	 * Defaults to 0, so a new message counts as MessageStatusUnRead until setReadStatus(1) is
	 * called.
	 */
	private int readStatus;//未读已读状态，0未读，1已读

	public OrderDoctorAddOrderMsg getOrderDoctorAddOrderMsg() {
		return orderDoctorAddOrderMsg;
	}

	public void setOrderDoctorAddOrderMsg(OrderDoctorAddOrderMsg orderDoctorAddOrderMsg) {
		this.orderDoctorAddOrderMsg = orderDoctorAddOrderMsg;
	}

	public String getAudioPath() {
		return audioPath;
	}
	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}
	public String getAudioSerPath() {
		return audioSerPath;
	}
	public void setAudioSerPath(String audioSerPath) {
		this.audioSerPath = audioSerPath;
	}
	public int getAudioTime() {
		return audioTime;
	}
	public void setAudioTime(int audioTime) {
		this.audioTime = audioTime;
	}
	public int getImgDes() {
		return imgDes;
	}
	public void setImgDes(int imgDes) {
		this.imgDes = imgDes;
	}
	public String getImgPath() {
		return imgPath;
	}
	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}
	public String getImgSerPath() {
		return imgSerPath;
	}
	public void setImgSerPath(String imgSerPath) {
		this.imgSerPath = imgSerPath;
	}
	public int getMsgEnd() {
		return msgEnd;
	}
	public void setMsgEnd(int msgEnd) {
		this.msgEnd = msgEnd;
	}
	public long getMsgSerId() {
		return msgSerId;
	}
	public void setMsgSerId(long msgSerId) {
		this.msgSerId = msgSerId;
	}
	public int getMsgType() {
		return msgType;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	public int getReadStatus() {
		return readStatus;
	}
	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}
	public long getSendTime() {
		return sendTime;
	}
	public void setSendTime(long sendTime) {
		this.sendTime = sendTime;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}

	public int getUserType() {
		return userType;
	}
	
	public void setUserType(int userType) {
		this.userType = userType;
	}
	
	public long getOrderId() {
		return orderId;
	}
	
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Orders by sendTime only, comparing the longs directly rather than subtracting, because a
	 * subtraction cast to int could overflow. Example: times 1000 and 2000 give -1, and equal
	 * times give 0. Collections.sort is stable, so messages with equal times keep their earlier
	 * order. No other field affects the result, and a null argument throws NullPointerException at
	 * getSendTime.
	 */
	@Override
	public int compareTo(MessageInfo another) {
		if(this.sendTime == another.getSendTime()){
			return 0;				
		}else if(this.sendTime < another.getSendTime()){
			return -1;
		}else{
			return 1;
		}
	}
}
