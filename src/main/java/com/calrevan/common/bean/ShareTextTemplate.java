/*
 * Serializable share-text template holding a type code, title, content, memo and image value, all
 * stored and returned as given with no formatting or checks.
 */
package com.calrevan.common.bean;

import java.io.Serializable;

public class ShareTextTemplate implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No type values are defined here; a new instance has type 0.
     */
    private int type;
    private String title;
    private String content;
    private String memo;
    private String image;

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

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
