/*
 * A plain serializable bean: each of the five fields has a getter and a setter, with no checks or
 * conversions between them.
 */
package com.calrevan.client.coreflow.referralfeedback;

import java.io.Serializable;

/** One referral feedback notice of the server: its id, kind, title, text and time. */
public class ReferralFeedBackEntity implements Serializable {

    /**
     * Fixed at 1, so serialized notices read back while the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Both id and sendTime default to 0 when never set.
     */
    private long id;
    private int type;
    private String title;
    private String content;
    private long sendTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }
}
