/*
 * Referral message that adds the old and new order ids to BaseMessage.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class BaseReferralMessage extends BaseMessage implements Serializable{
	
	public long oldOrderId;
	
	public long newOrderId;
}
