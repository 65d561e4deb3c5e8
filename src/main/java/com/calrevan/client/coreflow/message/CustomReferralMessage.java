/*
 * Carries a referral message on top of BaseMessage's common fields: the referral text and the id
 * of the referral order, both serialized with the message.
 */
package com.calrevan.client.coreflow.message;

import java.io.Serializable;

/**
 * 自定义转诊消息
 */
public class CustomReferralMessage extends BaseMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content;
    /**
     * A primitive long, so an id that was never set reads as 0 rather than null.
     */
    private long referralOrderId;

    /**
     * 获取转诊消息
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 转诊单id
     */
    public long getReferralOrderId() {
        return referralOrderId;
    }

    public void setReferralOrderId(long referralOrderId) {
        this.referralOrderId = referralOrderId;
    }
}
