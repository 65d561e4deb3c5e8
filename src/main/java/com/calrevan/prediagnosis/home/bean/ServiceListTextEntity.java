package com.calrevan.prediagnosis.home.bean;

import java.io.Serializable;

/**
 * 服务列表文案: title and content of one event text of the service list, keyed by event code.
 */
public class ServiceListTextEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String title;
    private String content;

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
}
