/*
 * Referral message with public fields for the referral order id, text content, referral type and
 * doctor; only content and referral order id also have accessors.
 */
package com.calrevan.common.bean;

//快速转诊
public class CustomReferralMessage extends BaseMessage {

	private static final long serialVersionUID = 1L;

	public long referralOrderId;//转诊id
	public String content;
	public int referralType;//转诊类型
	public Doctor doctor ;
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getReferralOrderId() {
		return referralOrderId;
	}
	public void setReferralOrderId(long referralOrderId) {
		this.referralOrderId = referralOrderId;
	}
	
	
	
}
