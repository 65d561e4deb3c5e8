/*
 * Serializable data holder for one video: its descriptive text, media and image paths, audit and
 * publishing state, play and like counters, tags, and the doctor and institution it is linked to.
 * Version, channel, status and switch values are int codes matched against the public constants,
 * while the Str fields carry separately supplied display text that nothing in this class derives.
 * Each accessor reads or writes one field without checks, so any int and any null reference pass
 * through unchanged.
 */
package com.calrevan.common.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.Set;

/**
 * With no declared serialVersionUID, Java computes the stream id from the class's members, so
 * adding, removing or retyping one changes it, and objects serialized before that change fail to
 * read back with InvalidClassException.
 */
@SuppressWarnings("serial")
public class VideoModel implements Serializable {

    //视频名称
    private String     name;

    //需求者帐号Id
    private int        helpAccountId;

    //视频简介
    private String     summary;

    //医生帐号ID
    private int        doctorAccountId;

    //视频地址
    private String     videoPath;

    //常见问题地址
    private String     commonProblemPath;

    //视频播放次数
    private int        playCount;

    //广告配图路径
    private String     adPicPath;

    //视频时长
    private Double     duration;
    
    //视频下载地址
    private String     videoDownloadUrl;

    /**
     * A new object's auditFailType is already 0, equal to this constant, because int fields
     * default to zero.
     */
    public static final int AUDIT_FAIL_TYPE_0 = 0;
    /**
     * Codes stored in packTag run 1 to 3, so the default 0 of a new object matches no version.
     */
    public static final int         PACK_TAG_SUPER_CLEAR    = 1;         // 超清版
    public static final int         PACK_TAG_STANDARD_CLEAR = 2;         // 标清版
    public static final int         PACK_TAG_1080P_CLEAR    = 3;        // 1080P高清版
    //渠道标签
    public static final int         CHANNEL_TAG_EXCLUSIVE = 1;  //独家
    /**
     * Channel codes for channelTag run 1 to 3; a new object holds 0, which matches none of them.
     */
    public static final int         CHANNEL_TAG_ORIGINAL = 2; //原创

    public static final int CHANNEL_TAG_FIRST = 3;   //热门
    /**
     * Codes for the status field, listed out of numeric order, cover 1 through 6; the setter
     * checks none of them, so any int, including the default 0, can be stored.
     */
    public static final int         STATUS_CLOSE            = 6;              //关闭
    public static final int         STATUS_OPEN             = 5;             //开启
    public static final int         STATUS_UN_AUDIT         = 2;         //待审核
    public static final int         STATUS_AUDIT_FAIL       = 3;           //审核失败
    public static final int         STATUS_AUDIT_PASS       = 4;           //审核通过
    public static final int         STATUS_INIT             = 1;                 //初始化
    //状态标签
    public static final int         STATUS_TAG_ON           = 1;                 //开启
    /**
     * Codes for statusTag, separate from the status codes: open is 1 here but STATUS_OPEN is 5, so
     * comparing statusTag with STATUS_OPEN never matches. A new object's statusTag is 0, neither
     * on nor off, so a test against STATUS_TAG_OFF alone misses it.
     */
    public static final int         STATUS_TAG_OFF          = 2;                 //关闭


    private int              statusTag;                 // 状态标签 ：1：开启 ，2：关闭
    private int              channelTag;                // 内容分类标签：1：独家，2：原创，3：热门.. 参考Tag常量
    private int              packTag;                   // 视频版本类型： 1：超清，2 ：标清,3:1080P高清版
    /**
     * Kept apart from playCount; no method here adds the two, so any combined figure must be
     * computed outside this class.
     */
    private int              playBaseCount;             // 基础播放次数
    private int              auditFailType;             // 审核失败原因类型
    private String           auditFailReason;           // 审核失败原因
    /**
     * Date getters return the stored object itself, so changing a returned Date also changes this
     * field; the same holds for beginAuditTime, createTime and recordTime.
     */
    private Date             auditTime;                 // 审核时间
    private String           auditAdminId;              // 审核管理员ID
    private Date             beginAuditTime;            // 开始审核时间
    private String           picPath;                   // 图片地址
    private Date             createTime;                // 创建时间
    private String           introduce;                 // 简介
    /**
     * No constants in this class define liveVideoStatus codes.
     */
    private int              liveVideoStatus;           // 直播视频状态

    private int status;                  //视频状态：1：初始化；2:未审核；3：审核失败 ；4：审核通过 ，5:发布（开启）,6:下线，
    private int weight;  //权重

    private int likeCount;  //点赞数
    /**
     * Like playBaseCount, stored apart from likeCount; nothing here combines the two.
     */
    private int likeBaseCount;   //点赞基数

    /**
     * This set and videoThemeNames are null until set. For the object to serialize, the Set
     * implementation passed in must itself be Serializable, as HashSet and TreeSet are; the getter
     * returns that same set.
     */
    private Set<String> videoTags;

    private Set<String> videoThemeNames;

    private String hospitalName;

    private String doctorName;

    private String videoDetailUrl;

    /**
     * Display text set independently of packTag: changing packTag leaves this string as it was, so
     * the two must be set together to agree. channelTagStr pairs with channelTag the same way.
     */
    private String packTagStr;

    private String channelTagStr;

    public String getVideoDetailUrl() {
        return videoDetailUrl;
    }

    public void setVideoDetailUrl(String videoDetailUrl) {
        this.videoDetailUrl = videoDetailUrl;
    }


    /**
     * Text forms of playCount and likeCount, filled only through their setters; updating a count
     * does not refresh its string.
     */
    private String playCountStr;
    private String likeCountStr;


    /**
     * Separate from the nullable Double duration; neither setter touches the other field.
     */
    private String durationStr;

    /**
     * Serialized along with this object, so a non-null Doctor must be Serializable or writeObject
     * throws NotSerializableException. doctorName and hospitalName are stored separately, and
     * setting the doctor does not update them.
     */
    private Doctor doctor;

    private String videoAdContent; //广告内容

    /**
     * 记录日期
     */
    private Date             recordTime;
    //機構ID
    private int             hid;
    /**
     * Like hid, a primitive int that reads 0 when never set, so 0 cannot be told apart from an
     * unset value.
     */
    private int             did;

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public int getDid() {
        return did;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public Date getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(Date recordTime) {
        this.recordTime = recordTime;
    }

    public String getAdPicPath() {
        return adPicPath;
    }

    public void setAdPicPath(String adPicPath) {
        this.adPicPath = adPicPath;
    }

    public String getVideoDownloadUrl() {
        return videoDownloadUrl;
    }

    public void setVideoDownloadUrl(String videoDownloadUrl) {
        this.videoDownloadUrl = videoDownloadUrl;
    }

    public int getStatusTag() {
        return statusTag;
    }

    public void setStatusTag(int statusTag) {
        this.statusTag = statusTag;
    }

    public int getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(int channelTag) {
        this.channelTag = channelTag;
    }

    public int getPackTag() {
        return packTag;
    }

    public void setPackTag(int packTag) {
        this.packTag = packTag;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getPlayBaseCount() {
        return playBaseCount;
    }

    public void setPlayBaseCount(int playBaseCount) {
        this.playBaseCount = playBaseCount;
    }

    public int getAuditFailType() {
        return auditFailType;
    }

    public void setAuditFailType(int auditFailType) {
        this.auditFailType = auditFailType;
    }

    public String getAuditFailReason() {
        return auditFailReason;
    }

    public void setAuditFailReason(String auditFailReason) {
        this.auditFailReason = auditFailReason;
    }

    public Date getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(Date auditTime) {
        this.auditTime = auditTime;
    }

    public String getAuditAdminId() {
        return auditAdminId;
    }

    public void setAuditAdminId(String auditAdminId) {
        this.auditAdminId = auditAdminId;
    }

    public Date getBeginAuditTime() {
        return beginAuditTime;
    }

    public void setBeginAuditTime(Date beginAuditTime) {
        this.beginAuditTime = beginAuditTime;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getLiveVideoStatus() {
        return liveVideoStatus;
    }

    public void setLiveVideoStatus(int liveVideoStatus) {
        this.liveVideoStatus = liveVideoStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getCommonProblemPath() {
        return commonProblemPath;
    }

    public void setCommonProblemPath(String commonProblemPath) {
        this.commonProblemPath = commonProblemPath;
    }

    public int getHelpAccountId() {
        return helpAccountId;
    }

    public void setHelpAccountId(int helpAccountId) {
        this.helpAccountId = helpAccountId;
    }

    public int getDoctorAccountId() {
        return doctorAccountId;
    }

    public void setDoctorAccountId(int doctorAccountId) {
        this.doctorAccountId = doctorAccountId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getLikeBaseCount() {
        return likeBaseCount;
    }

    public void setLikeBaseCount(int likeBaseCount) {
        this.likeBaseCount = likeBaseCount;
    }

    public String getVideoAdContent() {
        return videoAdContent;
    }

    public void setVideoAdContent(String videoAdContent) {
        this.videoAdContent = videoAdContent;
    }

    /**
     * Returns null when no duration was set; assigning the result to a double without a null check
     * throws NullPointerException.
     */
    public Double getDuration() {
        return duration;
    }

    public void setDuration(Double duration) {
        this.duration = duration;
    }

    public String getPlayCountStr() {
        return playCountStr;
    }

    public void setPlayCountStr(String playCountStr) {
        this.playCountStr = playCountStr;
    }

    public String getLikeCountStr() {
        return likeCountStr;
    }

    public void setLikeCountStr(String likeCountStr) {
        this.likeCountStr = likeCountStr;
    }

    public String getDurationStr() {
        return durationStr;
    }

    public void setDurationStr(String durationStr) {
        this.durationStr = durationStr;
    }

    public Doctor getDoctor() {
        return doctor;
    }

    public void setDoctor(Doctor doctor) {
        this.doctor = doctor;
    }

    public String getPackTagStr() {
        return packTagStr;
    }

    public void setPackTagStr(String packTagStr) {
        this.packTagStr = packTagStr;
    }

    public String getChannelTagStr() {
        return channelTagStr;
    }

    public void setChannelTagStr(String channelTagStr) {
        this.channelTagStr = channelTagStr;
    }

    public Set<String> getVideoThemeNames() {
        return videoThemeNames;
    }

    public void setVideoThemeNames(Set<String> videoThemeNames) {
        this.videoThemeNames = videoThemeNames;
    }

    public Set<String> getVideoTags() {
        return videoTags;
    }

    public void setVideoTags(Set<String> videoTags) {
        this.videoTags = videoTags;
    }
}
