/*
 * Holds one message: a long id, int type and status codes, a send time, and an ext map for extra
 * values of any type.
 */
package com.calrevan.common.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class Message implements Serializable {

    private static final long serialVersionUID = 1L;

    private long id;
    private int type;
    private int status;
    private Date sendTime;
    /**
     * Java serialization of a Message succeeds only if the map and every value in it are
     * serializable. getExt hands back the stored map itself, so edits through it change this
     * message.
     */
    private Map<String, Object> ext;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public Map<String, Object> getExt() {
        return ext;
    }

    public void setExt(Map<String, Object> ext) {
        this.ext = ext;
    }

}
