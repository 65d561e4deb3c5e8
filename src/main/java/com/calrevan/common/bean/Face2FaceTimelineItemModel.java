/*
 * Holds one timeline entry: its text content and a long addTime. addTime stays 0 until set, so an
 * unset entry cannot be told from one stamped at zero.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class Face2FaceTimelineItemModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String content;
    private long addTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

}
