package com.calrevan.client.coreflow.referralfeedback;

import java.io.Serializable;

/** The latest appointment of an order, as the server sends it: the notice shown for it. */
public class LastAppointment implements Serializable {

    private static final long serialVersionUID = 1L;

    private String noticeContent;

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }
}
