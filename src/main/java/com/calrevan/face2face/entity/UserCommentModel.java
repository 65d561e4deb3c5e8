/*
 * Holds one user comment on a doctor as a plain Serializable bean, with a getter and setter for
 * each field. Nothing checks that businessType or commentResult holds one of the listed codes.
 */
package com.calrevan.face2face.entity;

import java.io.Serializable;

/**
 * One user comment on a doctor, as /doctor/info.json (commentList) and /user_comment/list.json
 * (page.result) return it.
 */
public class UserCommentModel implements Serializable {

    /**
     * Fixed so that serialized instances still read back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /** 评论内容 */
    private String content;
    /** 发表时间 */
    private long addTime;
    /** 订单类型: 1 快速预诊, 2 指定医生预诊, 3 预约会面, 4 夜间预诊, 5 名医预诊 */
    private int businessType;
    /** 1 好评, 2 差评 */
    private int commentResult;
    /** 匿名后的用户名 */
    private String maskUserName;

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

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    /**
     * Returns the raw code. An unset field reads as 0, which is neither 1 nor 2.
     */
    public int getCommentResult() {
        return commentResult;
    }

    public void setCommentResult(int commentResult) {
        this.commentResult = commentResult;
    }

    public String getMaskUserName() {
        return maskUserName;
    }

    public void setMaskUserName(String maskUserName) {
        this.maskUserName = maskUserName;
    }
}
