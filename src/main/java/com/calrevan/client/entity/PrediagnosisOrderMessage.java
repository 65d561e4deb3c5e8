package com.calrevan.client.entity;

import java.util.Date;

/**
 * Order message with retry and confirmation state; unlike OrderMessage it declares no id field of
 * its own.
 */
public class PrediagnosisOrderMessage extends IncIdEntity<Long> {
    /**
     * AUDIO_CONVERT_BITS_VALUE_NO and AUDIO_CONVERT_BITS_NULL are both 0, so an unset
     * audioConvertBits cannot be told apart from either.
     */
    public static final int AUDIO_CONVERT_BITS_VALUE_NO = 0;
    public static final int AUDIO_CONVERT_BITS_VALUE_YES = 1;

    public static final int AUDIO_CONVERT_BITS_NULL = 0;

    public static final int AUDIO_RELAY_STATUS_NO = 0;
    public static final int AUDIO_RELAY_STATUS_YES = 1;
    
    /**
     * type defaults to 0, which is neither TYPE_ASK nor TYPE_CHAT, so an unset type stays
     * distinguishable.
     */
    public static final int TYPE_ASK = 1;
    public static final int TYPE_CHAT = 2;

    public static final int CATEGORY_TEXT = 6;

    /**
     * CONFIRM_TYPE_UN_KNOWN is 0, the default of confirmType, so a message never confirmed reads
     * as unknown.
     */
    public static final int CONFIRM_TYPE_UN_KNOWN =0;

    public static final int CONFIRM_TYPE_PUSH = 1;

    public static final int CONFIRM_TYPE_XMPP = 2;

    public static final int CONFIRM_TYPE_HTTP = 3;

    /**
     * STATUS_RETRY is 0, the default of status, so a new message is in retry status until
     * setStatus moves it on.
     */
    public static final int STATUS_RETRY = 0;

    public static final int STATUS_CONFIRM = 1;

    public static final int STATUS_READ = 2;

    /**
     * orderId is long while userId is int, matching OrderMessage.
     */
    private long orderId;
    /**
     * autoReplayStatus defaults to 0 and accepts any int.
     */
    private int autoReplayStatus;

    private int type;
    private int userId;
    private int userType;
    private String text;
    private String imgPath;
    private String imgSerPath;
    private double audioTime;
    private String audioPath;
    private String audioSerPath;
    /**
     * msgType is independent of type and of CATEGORY_TEXT; nothing here ties them together.
     */
    private int msgType;
    private int audioConvertBits;
    /**
     * sendTime, serverTime and the retry Dates are stored and returned by reference, not copied.
     */
    private Date sendTime;
    private Date serverTime;
    /**
     * The retry fields are plain data: this class never increments retryCount or stamps
     * retryLastTime itself.
     */
    private Date retryLastTime;

    /**
     * retryCount starts at 0 and has no upper bound here.
     */
    private int retryCount;

    private Date retryConfirmTime;

    /**
     * confirmType accepts any int; CONFIRM_TYPE values 0 to 3 are declared above.
     */
    private int confirmType;

    /**
     * setStatus accepts any int and does not enforce moving from retry to confirm to read.
     */
    private int status;
    private int imgDes;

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

    /**
     * 获取serverTime
     * 
     * @return the serverTime
     */
    public Date getServerTime() {
        return serverTime;
    }

    /**
     * 获取retryLastTime
     * 
     * @return the retryLastTime
     */
    public Date getRetryLastTime() {
        return retryLastTime;
    }

    /**
     * 获取retryCount
     * 
     * @return the retryCount
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * 获取retryConfirmTime
     * 
     * @return the retryConfirmTime
     */
    public Date getRetryConfirmTime() {
        return retryConfirmTime;
    }

    /**
     * 获取confirmType
     * 
     * @return the confirmType
     */
    public int getConfirmType() {
        return confirmType;
    }

    /**
     * 获取status
     * 
     * @return the status
     */
    public int getStatus() {
        return status;
    }

    /**
     * 设置serverTime
     * 
     * @param serverTime
     *            the serverTime to set
     */
    public void setServerTime(Date serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * 设置retryLastTime
     * 
     * @param retryLastTime
     *            the retryLastTime to set
     */
    public void setRetryLastTime(Date retryLastTime) {
        this.retryLastTime = retryLastTime;
    }

    /**
     * 设置retryCount
     * 
     * @param retryCount
     *            the retryCount to set
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * 设置retryConfirmTime
     * 
     * @param confirmTime
     *            the confirmTime to set
     */
    public void setRetryConfirmTime(Date confirmTime) {
        // The parameter is named confirmTime but it sets retryConfirmTime.
        this.retryConfirmTime = confirmTime;
    }

    /**
     * 设置confirmType
     * 
     * @param confirmType
     *            the confirmType to set
     */
    public void setConfirmType(int confirmType) {
        this.confirmType = confirmType;
    }

    /**
     * 设置status
     * 
     * @param status
     *            the status to set
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * @return the audioConvertBits
     */
    public int getAudioConvertBits() {
        return audioConvertBits;
    }

    /**
     * @param audioConvertBits
     *            the audioConvertBits to set
     */
    public void setAudioConvertBits(int audioConvertBits) {
        // Any int is stored; only 0 and 1 are declared as values.
        this.audioConvertBits = audioConvertBits;
    }

    /**
     * 获取autoReplayStatus
     * @return the autoReplayStatus
     */
    public int getAutoReplayStatus() {
        return autoReplayStatus;
    }

    /**
     * 设置autoReplayStatus
     * @param autoReplayStatus the autoReplayStatus to set
     */
    public void setAutoReplayStatus(int autoReplayStatus) {
        this.autoReplayStatus = autoReplayStatus;
    }

}
