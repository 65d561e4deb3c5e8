/*
 * Gathers downstream broadcast action strings that senders put on an Intent and receivers register
 * for. Delivery depends only on exact equality of the string value, and the Java name is just a
 * handle. Several values share prefixes or segments with others here or in ReceiverIdentity, and
 * some match a value there, so when adding or renaming one, search both classes by string value,
 * not only by name.
 */
package com.calrevan.client.coreflow;

/***下行广播标识**/
public class SendAction {
	
	//客户端版本跟新，下载进度，断点续传
	public static final String DOWNLOADED = "eku_client_updated";
	
	/**
	 * Shares the eku_client_update prefix with RESUME, yet the prefix alone matches nothing.
	 */
	public static final String PAUSE = "eku_client_update_pause";
	/**
	 * Pairs with PAUSE; a receiver that handles both must register both strings.
	 */
	public static final String RESUME = "eku_client_update_resume";
	/**
	 * The com.calrevan.client.action prefix only keeps names apart; the system grants no ownership of
	 * an action string.
	 */
	public static final String UPDATE_CUSTOMER_SERVICE_ACTION = "com.calrevan.client.action.update_customer";
	
	/**
	 * MSG_USER_SEND_ACTION is this string with .user appended; exact matching means this receiver
	 * does not get those broadcasts.
	 */
	public static final String MSG_BROADCAST_ACTION = "com.calrevan.client.action.receivemsg";
	 
	
	/***消息收取广播**/
	public static final String XMPP_LOGIN_ACTION = "com.client.ui.login";
	/**
	 * Carries the com.calrevan.client.action prefix, whereas XMPP_LOGIN_ACTION above uses the
	 * different com.client.ui form.
	 */
	public static final String XMPP_ACTION = "com.calrevan.client.action.xmppbreak";
	/**
	 * 发放消息接口 
	 */
	public static final String SEND_MSG_BROADCAST_ACTION = "com.calrevan.client.action.sendmsg";
	/**消息收取**/
	public static final String LOAD_MSG_BROADCAST_ACTION = "com.calrevan.client.action.loadmsg";
	/**发送本次会话消息**/
	public static final String MSG_USER_SEND_ACTION = "com.calrevan.client.action.receivemsg.user";
	/**订单消息接收**/
	public static final String ORDER_REFRESH = "order_refresh";
	/**未下单订单刷新 */
	public static final String PHYSICAL_ORDER_REFRESH = "physical_order_refresh";
	/**
	 * Contains PHYSICAL_ORDER_REFRESH inside its value but is its own action; refreshing both
	 * lists needs two broadcasts.
	 */
	public static final String HISTORICAL_PHYSICAL_ORDER_REFRESH="historical_physical_order_refresh";
	/**固定消息接收**/
	public static final String MSG_ACTION = "msg_action";
	/**
	 * Follows the com.calrevan.client.action naming used by the message actions above.
	 */
	public static final String GET_DETAILDIAGNOSE_BROADCAST_ACTION = "com.calrevan.client.action.getdiagnose";
	/**首页收取消息**/
	public static final String UNREAD_MSG_BROADCAST_ACTION = "com.calrevan.client.action.unreadMsg";
	/**
	 * Separate from UNREAD_MSG_BROADCAST_ACTION, so unread notices and unread messages are
	 * filtered independently.
	 */
	public static final String UNREAD_NOTIFICATION_BROADCAST_ACTION = "com.calrevan.client.action.unreadNotification";

	/**
	 * Same Java name as ReceiverIdentity.REFERRAL_ORDER but a different string, so the two never
	 * match each other.
	 */
	public static final String REFERRAL_ORDER = "referral_order";
	
	/**
	 * Unrelated by value to ReceiverIdentity.DRAFT_ORDER_ADD and DRAFT_ORDER_DELETE.
	 */
	public static final String DRAFT_OPERATION = "eku_client_draft_order";
	
	
	/**更新首页banner**/
	public static final String UPDATE_HOME_BANNER = "com.calrevan.client.action.update_home_banner";
	public static final String REFRESH_COLLECT_POST = "eku_refresh_collect_post";
	
	public static final String DIAGNOSE_EVALUATE_FINISH = "eku_diagnose_evaluate_finish";
	
	//论坛Banner更新消息
	public static final String UPDATE_FORUM_BANNER = "com.calrevan.client.action.update_forum_banner";
	/***我的会诊*/
	public static final String UPDATE_FORUM_CONSULTATIONS="update_forum_consultations";
	
	/**home的医生快速问诊推荐模块--数据数据和异常*/
	public static final String UPDATE_HOME_DOCTOR = "com.calrevan.client.action.update_home_doctor";
	/**home的医生快速问诊推荐模块--请求出错*/
	public static final String UPDATE_HOME_DOCTOR_ERROR = "com.calrevan.client.action.update_home_doctor_error";

	/**
	 * A bare value without any prefix.
	 */
	public static final String RESET_STATUS_ACTION = "reset_status_action";

	/**
	 * The list and home variants are distinct strings, so updating both screens takes one
	 * broadcast under each.
	 */
	public static final String PUB_ORDER_STATUS_UPDATE_ACTION_FOR_LIST = "pub_order_status_update_action_for_list";

	public static final String PUB_ORDER_STATUS_UPDATE_ACTION_FOR_HOME = "pub_order_status_update_action_for_home";

	
	/**
	 * Extends ReceiverIdentity.ADVERTISEMENT_MSG with _action, yet the two stay separate strings.
	 */
	public static final String ADVERTISEMENT_ACTION = "eku_client_advertisement_action";
	public static final String HOME_NEW_MSG_REMIND_ACTION = "home_new_msg_remind_action";
	
	
	public static final String HOME_SCROLL_RESET = "home_scroll_reset";
	
	/**
	 * Extends ReceiverIdentity.APPOINTMENT_IDENTITY with _action, yet the two never match.
	 */
	public static final String APPOINTMENT_ACTION = "eku_client_appointment_action";
	/**
	 * Uses dotted segments after the action prefix, unlike the underscore style of most values.
	 */
	public static final String COMMIT_SICK_INFO = "com.calrevan.client.action.commit.sick.info";
	/**预约跳转我的联系订单列<br>广播通知 MyFaceToFaceActivity 中的 OrderTabFragment 刷新**/
	public static final String MY_FACE_TO_FACE_REFRESH = "eku_client_my_face2face_refresh";
	//历史面对面患者评价
    public static final String UPDATE_FACE2FACE_HISTORY_ORDER_EVALUATE_STATUE = "com.calrevan.client.action.face2face.history.order.evaluate.status";
    /**
     * The value spells success correctly while the constant name differs; code matches on the
     * value.
     */
    public static final String FACE2FACE_PAY_SUCESSS_ACTION = "eku_client_face2face_pay_success_action";
    
    /**历史订单刷新**/
    public static final String HISTORY_REFRESH = "eku_history_order_refresh";
    public static final String MY_BALANCE_REFRESH = "my_balance_refresh";
    public static final String HISTORY_FACE_STATUS_POINT_ACTION = "history_face_status_point_action";
    
    /**
     * Carries the com.calrevan.client.action prefix, so it stays apart from the shorter names.
     */
    public static final String DIAGGNOSE_PROCESS_TIMEOUT_ACTION = "com.calrevan.client.action.process_timeout";
    
    /**
     * Omits the .action segment that the other com.calrevan.client values carry.
     */
    public static final String NOTIFY_MAIN_PAGE_ACTION = "com.calrevan.client.notify_main_page_action";
    /**
     * Its value equals its constant name, in upper case.
     */
    public static final String LOCATION_CHECK_COMMUNITY = "LOCATION_CHECK_COMMUNITY";
    /**
     * Same upper-case style as LOCATION_CHECK_COMMUNITY; a distinct action.
     */
    public static final String LOCATION_HIDE_COMMUNITY = "LOCATION_HIDE_COMMUNITY";
    /**
     * Its value is the same text as its constant name, so senders must copy it exactly.
     */
    public static final String LOCATIO_SHOW_COMMUNITY = "LOCATIO_SHOW_COMMUNITY";
    public static final String HOME_ACTIVITY_ENTER_ACTION = "home_activity_enter_action";
    
    /**
     * The value's spelling differs from the constant name; matching uses the value.
     */
    public static final String PREDIGANOSIS_STATE_CHANGE = "prediagnosis_state_change";
    
    public static final String FACE_REFRESH_SCHEDULE= "face_refresh_schedule";
    /**预约提醒功能是否成功**/
	public static final String SUBSCRIBE_DOCTOR_SCHEDULE_SMS_REMIND_SUCCESS = "subscribe_doctor_schedule_sms_remind_success";
	/**
	 * Sits beside EKU order keys but is a distinct string from ReceiverIdentity.ORDER.
	 */
	public static final String END_ORDER_ACTION = "eku_order_end";
	public static final String WAITING_ROOM_STATUS_UPDATE_ACTION = "waiting_room_status_update_action";
	/**定位位置变化**/
    public static final String LOCATION_CHANGE = "location_change";
    
    /**
     * Its value equals its constant name, in upper case.
     */
    public static final String GO_HEALTH_REPORT_STATUS_ACTION = "GO_HEALTH_REPORT_STATUS_ACTION";
}
