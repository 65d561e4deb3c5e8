/*
 * Serializable order bean that extends EkuOrder with user, service, status, payment and refund
 * fields, each behind a plain getter and setter. The id field is mapped to database column orderID
 * through DbColumn, and setId copies the id into the parent's childId. The EkuOrder hooks
 * saveMsgVersion and readMsgVersion use serviceOrderLastMsgTime, so they share one value with its
 * getter and setter. The int constants name values for status and payStatus, and no setter checks
 * them.
 */
package com.calrevan.prediagnosis.home.bean;

import com.calrevan.common.database.DbColumn;
import com.calrevan.common.bean.EkuOrder;

import java.io.Serializable;

/**
 * 现场调诊订单
 */
public class PhysicalOrder extends EkuOrder implements Serializable
{
	/**
	 * 订单状态
	 */
	public static final int STATUS_INIT = 1;
	/**
	 * Status values run from 1 to 8, and 6 to 8 cover refund progress.
	 */
	public static final int STATUS_NOT_BEGIN = 2;
	public static final int STATUS_PROCESS = 3;
	public static final int STATUS_END = 4;
	public static final int STATUS_CLOSE = 5;
	public static final int STATUS_REFUNDING = 6;
	public static final int STATUS_REFUND_FAILED = 7;
	public static final int STATUS_REFUND_SUCCESS = 8;

	/**
	 * 支付状态
	 * 0:未支付
	 * 1:支付处理中
	 * 2:支付成功
	 */

	public static final int PAY_STATUS_NO = 0;
	public static final int PAY_STATUS_PROCESS = 1;
	public static final int PAY_STATUS_SUCCESS = 2;

	/**
	 * These are boxed Integer rather than int, so they are not compile-time constants and cannot
	 * be used as switch case labels.
	 */
	public static final Integer NEW_REFUND_STATUS_ON = 1;
	public static final Integer NEW_REFUND_STATUS_DONE = 2;
	public static final Integer NEW_REFUND_STATUS_FAILED = 3;

	/**
	 * Persisted as column orderID with type BIGINT DEFAULT 0. Change it through setId so the
	 * parent's childId stays equal.
	 */
	@DbColumn(column = "orderID", label = "BIGINT DEFAULT 0")
	protected long id;

	/** 用户ID **/
	private int uid;

	private String userUdid;

	/*** 用户终端 0:android1:iOS2:WEB ***/
	private int userTerminal;

	/** 用户版本 **/
	private int userVersion;

	/** 服务ID **/
	private String serviceId;

	/*** 发起终端 0:android 1:iOS 2:WEB ***/
	private int serviceFrom;

	/** 项目名称 **/
	private String productName;

	/** 退款状态 **/
	private int refundStatus;

	/** 订单状态 **/
	private int status;

	/** 前置状态描述 **/
	private int serviceStatus;

	/*** 创建时间 ***/
	private long createTime;

	/** 要求到达时间 **/
	private long meetTime;

	/*** 付款方式 1:支付宝 2:微信** 3:银联**4:预约豆支付 8:线下支付 ***/
	private int payWay;

	/*** 支付状态  0:未支付 1:支付处理中 2:支付成功  ***/
	private int payStatus;

	/** 实际支付 **/
	private double needPrice;

	/***总订单价格   ***/
	private double price;

	/** 支付成功时间 **/
	private long paySuccessTime;

	/*** 付款时间  ***/
	private long payTime;

	/** 要求到达时间文案 **/
	private String meetTimeStr;

	/** 1 表示关于支付的做了退款的订单 **/
	private int isHaveRefund;

	/** 标识还是否还有未读的pc消息 **/
	private boolean unread;

	/** 订单详情之前还是要还原成url的形式(带有服务器的) **/
	private String href;


	/** 用于服务端记录最新的消息的时间 **/
	private long serviceOrderLastMsgTime;


	public int getIsHaveRefund()
	{
		return isHaveRefund;
	}

	public void setIsHaveRefund(int isHaveRefund)
	{
		this.isHaveRefund = isHaveRefund;
	}

	/**
	 * Same field that readMsgVersion and saveMsgVersion use.
	 */
	public long getServiceOrderLastMsgTime()
	{
		return serviceOrderLastMsgTime;
	}

	public void setServiceOrderLastMsgTime(long serviceOrderLastMsgTime)
	{
		this.serviceOrderLastMsgTime = serviceOrderLastMsgTime;
	}

	public int getRefundStatus()
	{
		return refundStatus;
	}

	public void setRefundStatus(int refundStatus)
	{
		this.refundStatus = refundStatus;
	}


	public String getMeetTimeStr()
	{
		return meetTimeStr;
	}

	public void setMeetTimeStr(String meetTimeStr)
	{
		this.meetTimeStr = meetTimeStr;
	}

	public String getHref()
	{
		return href;
	}

	public void setHref(String href)
	{
		this.href = href;
	}

	public int getUid()
	{
		return uid;
	}

	public void setUid(int uid)
	{
		this.uid = uid;
	}

	public String getUserUdid()
	{
		return userUdid;
	}

	public void setUserUdid(String userUdid)
	{
		this.userUdid = userUdid;
	}

	public int getUserTerminal()
	{
		return userTerminal;
	}

	public void setUserTerminal(int userTerminal)
	{
		this.userTerminal = userTerminal;
	}

	public int getUserVersion()
	{
		return userVersion;
	}

	public void setUserVersion(int userVersion)
	{
		this.userVersion = userVersion;
	}


	public String getServiceId()
	{
		return serviceId;
	}

	public void setServiceId(String serviceId)
	{
		this.serviceId = serviceId;
	}

	public int getServiceFrom()
	{
		return serviceFrom;
	}

	public void setServiceFrom(int serviceFrom)
	{
		this.serviceFrom = serviceFrom;
	}

	public String getProductName()
	{
		return productName;
	}

	public void setProductName(String productName)
	{
		this.productName = productName;
	}

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	public int getServiceStatus()
	{
		return serviceStatus;
	}

	public void setServiceStatus(int serviceStatus)
	{
		this.serviceStatus = serviceStatus;
	}

	public long getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(long createTime)
	{
		this.createTime = createTime;
	}

	public long getMeetTime()
	{
		return meetTime;
	}

	public void setMeetTime(long meetTime)
	{
		this.meetTime = meetTime;
	}

	public int getPayWay()
	{
		return payWay;
	}

	public void setPayWay(int payWay)
	{
		this.payWay = payWay;
	}

	public int getPayStatus()
	{
		return payStatus;
	}

	public void setPayStatus(int payStatus)
	{
		this.payStatus = payStatus;
	}

	public double getNeedPrice()
	{
		return needPrice;
	}

	public void setNeedPrice(double needPrice)
	{
		this.needPrice = needPrice;
	}

	public double getPrice()
	{
		return price;
	}

	public void setPrice(double price)
	{
		this.price = price;
	}

	public long getPaySuccessTime()
	{
		return paySuccessTime;
	}

	public void setPaySuccessTime(long paySuccessTime)
	{
		this.paySuccessTime = paySuccessTime;
	}


	public long getPayTime()
	{
		return payTime;
	}

	public void setPayTime(long payTime)
	{
		this.payTime = payTime;
	}

	public boolean isUnread()
	{
		return unread;
	}

	public void setUnread(boolean unread)
	{
		this.unread = unread;
	}

	/**
	 * Stores the message version in serviceOrderLastMsgTime. For example, saveMsgVersion(42) makes
	 * both readMsgVersion and getServiceOrderLastMsgTime return 42.
	 */
	@Override
	public void saveMsgVersion(long msgVersion)
	{
		this.serviceOrderLastMsgTime = msgVersion;
	}

	@Override
	public long readMsgVersion()
	{
		return this.serviceOrderLastMsgTime;
	}

	public long getId()
	{
		return id;
	}

	public void setId(long id)
	{
		this.id = id;
		// Keeps the parent's childId equal to id; assigning the protected id field directly skips
		// this.
		super.childId = id;
	}
}
