/*
 * Collects string constants for upstream broadcasts, each used as an intent action or as an extra
 * key. A sender and a receiver must use the identical string, since ComponentReceiver compares the
 * action by equals and reads the extra by its identity key. ORDER_REFRESH holds the same string as
 * SendAction.ORDER_REFRESH, so both names refer to one broadcast.
 */
package com.calrevan.client.coreflow;

/**上行广播标识**/
public class ReceiverIdentity{
	/**图文咨询消息接收广播**/
	public static final String MSG_RECEIVER = "message_receive";
	/**
	 * A separate string from MSG_RECEIVER, so a broadcast sent under one never reaches a receiver
	 * filtering on the other.
	 */
	public static final String MSG_PHOTO = "msg_photo";
	/**用于订单条消息收取**/
	public static final String ORDER = "eku_client_order_receiver";
	/**接收发送咨询的广播消息**/
	public static final String TALK_BACK = "eku_client_talk_activity_finish";
	/**
	 * Unlike TALK_BACK, this names an extra key, which must match between the putExtra call and
	 * the read.
	 */
	public static final String TALK_ID = "eku_client_order_id";
	/**显示首页**/
	public static final String RETURN_HOME = "eku_client_return_home";
	/**收藏消息接收广播**/
	public static final String MSGCOLLECTION_RECEIVER = "msg_collection_receiver";
	
	//预约至首页
	public static final String APPLY_APPOINTMENT_MSG ="eku_client_appointment_message";
	/**
	 * Differs from APPLY_APPOINTMENT_MSG only by the last_ segment; exact matching keeps the two
	 * apart.
	 */
	public static final String LAST_APPOINTMENT_MSG ="eku_client_last_appointment_message";
	
	/**
	 * Lacks the client_ segment the nearby keys carry, so a string typed by hand must follow this
	 * exact value.
	 */
	public static final String ORDER_ID = "eku_order_id";
	
	/**预约诊后评价**/
	public static final String  APPOINTMENT_EVALUATE_IDENTITY = "eku_client_evaluate";
	/**预约医生**/
	public static final String DOCTOR_IDENTITY = "eku_client_entity_doctor";
	/**预约药品**/
	public static final String MEDICINE_IDENTITY = "eku_client_medicine";
	/**预约取消**/
	public static final String APPOINTMENT_IDENTITY = "eku_client_appointment";
	/**轮询未处理的预约订单数量**/
	public static final String APPOINTMENT_COUNT = "eku_client_appointment_count";
	/**广告消息**/
	public static final String ADVERTISEMENT_MSG = "eku_client_advertisement";
	//转诊任务
	public static final String REFERRAL_ORDER = "eku_client_referral_order";
	/**
	 * Likely used as an extra key beside REFERRAL_ORDER; its value shares no prefix with that
	 * action.
	 */
	public static final String REFERRAL_ENTITY = "eku_client_core_flow_referral_feedback_entity";
	/**
	 * A separate string from REFERRAL_ORDER, so read notices and new orders reach different
	 * receivers.
	 */
	public static final String REFERRAL_ORDER_READ = "eku_client_referral_order_read";
	
	/**草稿订单添加**/
	public static final String DRAFT_ORDER_ADD = "draft_order_add";
	/**草稿订单删除**/
	public static final String DRAFT_ORDER_DELETE = "draft_order_delete";
	/***个人中心订单update*/
	public static final String ORDER_UPDATE="update_order";
	/***头条fragment显示*/
	public static final String FRAGMENT_SELECTED="fragment_selected";
	//正常的订单
	public static final String NORMAL_ORDER="order_normal";
	/***刷新订单状态的*/
	public static final String ORDER_REFRESH = "order_refresh";
	/*** 刷新视频下医生视频通话状态 */
	public static final String REFRESH_DOCTOR_VIDEO = "refresh_doctor_video";
}
