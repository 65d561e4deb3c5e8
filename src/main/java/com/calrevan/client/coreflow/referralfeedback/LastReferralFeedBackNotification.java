package com.calrevan.client.coreflow.referralfeedback;

import java.io.Serializable;

/**
 * Serializable holder for the last referral feedback notice. Keep serialVersionUID at 1 so stored
 * instances still deserialize.
 */
public class LastReferralFeedBackNotification implements Serializable {
    private static final long  serialVersionUID = 1L;
    private String             content;
    /**
     * sendTime is a primitive long, so an unset value reads as 0, not null.
     */
    private long               sendTime;
    private String             title;

    /**
     * 获取content
     * 
     * @return the content
     */
    public String getContent() {
        return content;
    }

    /**
     * 获取sendTime
     * 
     * @return the sendTime
     */
    public long getSendTime() {
        return sendTime;
    }

    /**
     * 获取title
     * 
     * @return the title
     */
    public String getTitle() {
        return title;
    }


    /**
     * 设置content
     * 
     * @param content
     *            the content to set
     */
    public void setContent(String content) {
        this.content = content;
    }



    /**
     * 设置sendTime
     * 
     * @param sendTime
     *            the sendTime to set
     */
    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * 设置title
     * 
     * @param title
     *            the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

}
