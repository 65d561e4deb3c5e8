package com.calrevan.client.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable order message that can carry text, image and audio fields at once; no setter checks
 * which ones fit msgType or type.
 */
public class OrderMessage implements Serializable{

    /**
     * Keep this serialVersionUID unchanged, or previously serialized messages will fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1595162032590800092L;
    
    private long id;
    private long orderId;
    private int type;
    /**
     * userId and userType are int while id and orderId are long.
     */
    private int userId;
    private int userType;
    private String text;
    private String imgPath;
    /**
     * imgPath and imgSerPath are set separately; setting one never updates the other.
     */
    private String imgSerPath;
    /**
     * audioTime is a primitive double, so a message without audio reads 0.0.
     */
    private double audioTime;
    private String audioPath;
    /**
     * audioPath and audioSerPath, like the image pair, are independent fields.
     */
    private String audioSerPath;
    private int msgType;
    /**
     * sendTime is kept by reference: getSendTime returns the same Date, so changing it changes
     * this message.
     */
    private Date sendTime;
    /**
     * imgDes defaults to 0 when never set.
     */
    private int imgDes;

    /**
     * 获取id
     * 
     * @return the id
     */
    public long getId() {
        return id;
    }

    /**
     * 获取orderId
     * 
     * @return the orderId
     */
    public long getOrderId() {
        return orderId;
    }

    /**
     * 获取type
     * 
     * @return the type
     */
    public int getType() {
        return type;
    }

    /**
     * 获取userId
     * 
     * @return the userId
     */
    public int getUserId() {
        return userId;
    }

    /**
     * 获取userType
     * 
     * @return the userType
     */
    public int getUserType() {
        return userType;
    }

    /**
     * 获取text
     * 
     * @return the text
     */
    public String getText() {
        return text;
    }

    /**
     * 获取imgPath
     * 
     * @return the imgPath
     */
    public String getImgPath() {
        return imgPath;
    }

    /**
     * 获取imgSerPath
     * 
     * @return the imgSerPath
     */
    public String getImgSerPath() {
        return imgSerPath;
    }

    /**
     * 获取audioTime
     * 
     * @return the audioTime
     */
    public double getAudioTime() {
        return audioTime;
    }

    /**
     * 获取audioPath
     * 
     * @return the audioPath
     */
    public String getAudioPath() {
        return audioPath;
    }

    /**
     * 获取audioSerPath
     * 
     * @return the audioSerPath
     */
    public String getAudioSerPath() {
        return audioSerPath;
    }

    /**
     * 获取msgType
     * 
     * @return the msgType
     */
    public int getMsgType() {
        return msgType;
    }

    /**
     * 获取sendTime
     * 
     * @return the sendTime
     */
    public Date getSendTime() {
        return sendTime;
    }

    /**
     * 获取imgDes
     * 
     * @return the imgDes
     */
    public int getImgDes() {
        return imgDes;
    }

    /**
     * 设置id
     * 
     * @param id
     *            the id to set
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * 设置orderId
     * 
     * @param orderId
     *            the orderId to set
     */
    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    /**
     * 设置type
     * 
     * @param type
     *            the type to set
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * 设置userId
     * 
     * @param userId
     *            the userId to set
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * 设置userType
     * 
     * @param userType
     *            the userType to set
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    /**
     * 设置text
     * 
     * @param text
     *            the text to set
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * 设置imgPath
     * 
     * @param imgPath
     *            the imgPath to set
     */
    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    /**
     * 设置imgSerPath
     * 
     * @param imgSerPath
     *            the imgSerPath to set
     */
    public void setImgSerPath(String imgSerPath) {
        this.imgSerPath = imgSerPath;
    }

    /**
     * 设置audioTime
     * 
     * @param audioTime
     *            the audioTime to set
     */
    public void setAudioTime(double audioTime) {
        this.audioTime = audioTime;
    }

    /**
     * 设置audioPath
     * 
     * @param audioPath
     *            the audioPath to set
     */
    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /**
     * 设置audioSerPath
     * 
     * @param audioSerPath
     *            the audioSerPath to set
     */
    public void setAudioSerPath(String audioSerPath) {
        this.audioSerPath = audioSerPath;
    }

    /**
     * 设置msgType
     * 
     * @param msgType
     *            the msgType to set
     */
    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * 设置sendTime
     * 
     * @param sendTime
     *            the sendTime to set
     */
    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    /**
     * 设置imgDes
     * 
     * @param imgDes
     *            the imgDes to set
     */
    public void setImgDes(int imgDes) {
        this.imgDes = imgDes;
    }

}
