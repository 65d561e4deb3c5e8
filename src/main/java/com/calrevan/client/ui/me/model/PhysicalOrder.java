/*
 * Face-to-face order record that adds its own fields to EkuOrder and is serializable. It carries
 * pay and teaching status codes, payable and paid prices, refund state, user device details and
 * several timestamps, each reached through a plain getter and setter. The static constants list
 * the codes for status, payStatus and refundStatus. Every setter stores its value unchanged, so
 * related fields stay consistent only if callers set them together.
 */
package com.calrevan.client.ui.me.model;

import com.calrevan.client.ui.main.bean.EkuOrder;

import java.io.Serializable;

/**
 * 面对面订单记录.
 *
 */
public class PhysicalOrder extends EkuOrder implements Serializable{
	//面授状态:1 初始状态(授课时间未到)；2待授课；3授课中；4授课完毕；5取消
	public static final int STATUS_INIT = 1;
	/**
	 * These are the values of the status field; its default 0 matches none of them.
	 */
	public static final int STATUS_NOT_BEGIN = 2;
	public static final int STATUS_PROCESS = 3;
	public static final int STATUS_END = 4;
	public static final int STATUS_CLOSE = 5;
	
	//支付状态:0：未支付，1：支付中，2：支付成功
	private int payStatus;
	/**
	 * PAY_STATUS_NO is 0, the int default, so an order whose payStatus was never set reads as
	 * unpaid.
	 */
	public static final int PAY_STATUS_NO = 0;
	public static final int PAY_STATUS_PROCESS = 1;
	public static final int PAY_STATUS_SUCCESS= 2;
	//支付方式
	private int payWay;
	//实际应付价格
	private double needPrice;
	//实际支付价格
	private double price;
	//授课时间
	private String meetTimeStr;
	
	/**
	 * A numeric id kept separate from the String serviceId below.
	 */
	private long id;
	//快讯小红点是否样式
	private boolean unread; 
	//用户udid
	private String userUdid;
	//终端类型
	private int userTerminal;
	//版本号
    private int userVersion;
	
	//用户id
	private int uid;
	//订单id
	private String serviceId;
	//服务来源
	private int serviceFrom;
	//服务名称
	private String productName;
	//面授状态
	private int status;
	//服务状态
    private int serviceStatus;
	//订单创建时间
	private long createTime;
	//授课时间
	private long meetTime;
	//支付时间
	private long paySuccessTime;
	
	/**
	 * These codes are boxed Integers while refundStatus is an int, so == unboxes the constant; the
	 * default refundStatus of 0 matches none of them.
	 */
	public final static Integer NEW_REFUND_STATUS_ON =1;//发起申请
	public final static Integer NEW_REFUND_STATUS_DONE =2;//退款完成
	public final static Integer NEW_REFUND_STATUS_FAILED =3;//退款失败

	/**
	 * Stored separately from paySuccessTime; neither setter touches the other field.
	 */
	private long payTime;
    //链接URL
    private String href;
    
  	//退款状态
  	private int refundStatus;
  	//新版本订单里面是否含有退款
  	private int isHaveRefund;
  	//服务订单最后一条消息时间
  	private long serviceOrderLastMsgTime;
  	
  	/**
  	 * An int rather than a boolean, and this class defines no codes for it.
  	 */
  	public int getIsHaveRefund() {
		return isHaveRefund;
	}

	public void setIsHaveRefund(int isHaveRefund) {
		this.isHaveRefund = isHaveRefund;
	}


	
	/**
	 * @return the serviceOrderLastMsgTime
	 */
	public long getServiceOrderLastMsgTime() {
		return serviceOrderLastMsgTime;
	}

	/**
	 * @param serviceOrderLastMsgTime the serviceOrderLastMsgTime to set
	 */
	public void setServiceOrderLastMsgTime(long serviceOrderLastMsgTime) {
		this.serviceOrderLastMsgTime = serviceOrderLastMsgTime;
	}

	public int getRefundStatus() {
		return refundStatus;
	}

	public void setRefundStatus(int refundStatus) {
		this.refundStatus = refundStatus;
	}

	/**
	 * This text is independent of the numeric meetTime. Setting one does not update the other.
	 */
	public String getMeetTimeStr() {
		return meetTimeStr;
	}

	public void setMeetTimeStr(String meetTimeStr) {
		this.meetTimeStr = meetTimeStr;
	}

	public String getHref() {
		return href;
	}

	public void setHref(String href) {
		this.href = href;
	}
	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getUserUdid() {
		return userUdid;
	}

	public void setUserUdid(String userUdid) {
		this.userUdid = userUdid;
	}

	public int getUserTerminal() {
		return userTerminal;
	}

	public void setUserTerminal(int userTerminal) {
		this.userTerminal = userTerminal;
	}
	
	public int getUserVersion() {
		return userVersion;
	}

	public void setUserVersion(int userVersion) {
		this.userVersion = userVersion;
	}
	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public int getServiceFrom() {
		return serviceFrom;
	}

	public void setServiceFrom(int serviceFrom) {
		this.serviceFrom = serviceFrom;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	
	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getServiceStatus() {
		return serviceStatus;
	}

	public void setServiceStatus(int serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	
	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getMeetTime() {
		return meetTime;
	}

	public void setMeetTime(long meetTime) {
		this.meetTime = meetTime;
	}

	public int getPayWay() {
		return payWay;
	}

	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	/**
	 * needPrice and price are separate doubles, and nothing here checks that the paid amount
	 * matches the payable one.
	 */
	public double getNeedPrice() {
		return needPrice;
	}

	public void setNeedPrice(double needPrice) {
		this.needPrice = needPrice;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public long getPaySuccessTime() {
		return paySuccessTime;
	}

	public void setPaySuccessTime(long paySuccessTime) {
		this.paySuccessTime = paySuccessTime;
	}

	public long getPayTime() {
		return payTime;
	}

	public void setPayTime(long payTime) {
		this.payTime = payTime;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * Uses the boolean is prefix for the unread field, which defaults to false.
	 */
	public boolean isUnread() {
		return unread;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	
}
