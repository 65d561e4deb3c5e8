/*
 * Holds one doctor's profile as a serializable bean: identity, hospital and department, media
 * links, booking and price fields, case-tag lists and a list of per-day face-to-face schedules.
 * Besides accessors it has only isLike, which reads the same attention field as isAttention, so
 * setAttention is the one switch behind both. List getters return the stored lists, not copies, so
 * callers that edit them change this doctor. Primitive fields default to 0 or false and objects to
 * null until set; price and needPrice are boxed so they can stay null.
 */
package com.calrevan.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Doctor implements Serializable {

    /**
     * Keep this at 1L: changing it makes streams written earlier fail to read with
     * InvalidClassException, while adding fields is allowed and missing ones come back with
     * default values.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private String title;
    private int gender;
    private String avatar;
    private String avatarOri;
    private String speciality;
    private String info;
    private String hospitalName;
    private String hospitalGrade;
    /**
     * hid and department are ints, 0 until set, held beside the hospitalName and
     * doctorHospitalDepartmentName strings; nothing here checks the ints against the names.
     */
    private int hid;
    private int department;
    private String doctorHospitalDepartmentName;
    private String cityStr;
    private String video;
    private String videoPic;
    /**
     * The single video and videoPic fields and the videos list are set separately; nothing here
     * keeps them consistent.
     */
    private ArrayList<VideoModel> videos;
    private String moreVideoURL;
    /**
     * An int code, 0 until set; the bean draws no yes/no meaning from it.
     */
    private int allowAppoint;
    /**
     * Also read by isLike; there is no separate like field, so setAttention changes isAttention
     * and isLike at once.
     */
    private boolean attention;
    private String baiDuWebSite;
    private int clinicalYear;
    /**
     * A primitive double, so an unset value reads 0.0 and cannot be told from a real zero, unlike
     * the boxed price and needPrice.
     */
    private double appointUnitPrice;
    private ArrayList<String> caseTags;
    /**
     * caseTags holds plain strings and this list holds CaseTagsDoctorInfoModel objects; the two
     * are set independently and may differ in length.
     */
    private ArrayList<CaseTagsDoctorInfoModel> caseTagDetailedStatList;
    private int faceToFacePlusSwitch;
    private boolean faceToFaceScheduleSubscribe;
    /**
     * Each day's entry carries its own hospital name, address and location, which may differ from
     * this doctor's hospitalName and hospitalAddress.
     */
    private ArrayList<LatestFaceToFaceDayScheduleModel> latestFaceToFaceDayScheduleTables;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarOri() {
        return avatarOri;
    }

    public void setAvatarOri(String avatarOri) {
        this.avatarOri = avatarOri;
    }

    public String getSpeciality() {
        return speciality;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalGrade() {
        return hospitalGrade;
    }

    public void setHospitalGrade(String hospitalGrade) {
        this.hospitalGrade = hospitalGrade;
    }

    public int getHid() {
        return hid;
    }

    public void setHid(int hid) {
        this.hid = hid;
    }

    public int getDepartment() {
        return department;
    }

    public void setDepartment(int department) {
        this.department = department;
    }

    public String getDoctorHospitalDepartmentName() {
        return doctorHospitalDepartmentName;
    }

    public void setDoctorHospitalDepartmentName(String doctorHospitalDepartmentName) {
        this.doctorHospitalDepartmentName = doctorHospitalDepartmentName;
    }

    public String getCityStr() {
        return cityStr;
    }

    public void setCityStr(String cityStr) {
        this.cityStr = cityStr;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    /**
     * Returns the stored list itself, so adding or removing videos through it changes this doctor.
     */
    public ArrayList<VideoModel> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<VideoModel> videos) {
        this.videos = videos;
    }

    public String getMoreVideoURL() {
        return moreVideoURL;
    }

    public void setMoreVideoURL(String moreVideoURL) {
        this.moreVideoURL = moreVideoURL;
    }

    public int getAllowAppoint() {
        return allowAppoint;
    }

    public void setAllowAppoint(int allowAppoint) {
        this.allowAppoint = allowAppoint;
    }

    public boolean isAttention() {
        return attention;
    }

    public void setAttention(boolean attention) {
        this.attention = attention;
    }

    public String getBaiDuWebSite() {
        return baiDuWebSite;
    }

    public void setBaiDuWebSite(String baiDuWebSite) {
        this.baiDuWebSite = baiDuWebSite;
    }

    public int getClinicalYear() {
        return clinicalYear;
    }

    public void setClinicalYear(int clinicalYear) {
        this.clinicalYear = clinicalYear;
    }

    public double getAppointUnitPrice() {
        return appointUnitPrice;
    }

    public void setAppointUnitPrice(double appointUnitPrice) {
        this.appointUnitPrice = appointUnitPrice;
    }

    public ArrayList<String> getCaseTags() {
        return caseTags;
    }

    public void setCaseTags(ArrayList<String> caseTags) {
        this.caseTags = caseTags;
    }

    public ArrayList<CaseTagsDoctorInfoModel> getCaseTagDetailedStatList() {
        return caseTagDetailedStatList;
    }

    public void setCaseTagDetailedStatList(ArrayList<CaseTagsDoctorInfoModel> caseTagDetailedStatList) {
        this.caseTagDetailedStatList = caseTagDetailedStatList;
    }

    public int getFaceToFacePlusSwitch() {
        return faceToFacePlusSwitch;
    }

    public void setFaceToFacePlusSwitch(int faceToFacePlusSwitch) {
        this.faceToFacePlusSwitch = faceToFacePlusSwitch;
    }

    public boolean isFaceToFaceScheduleSubscribe() {
        return faceToFaceScheduleSubscribe;
    }

    public void setFaceToFaceScheduleSubscribe(boolean faceToFaceScheduleSubscribe) {
        this.faceToFaceScheduleSubscribe = faceToFaceScheduleSubscribe;
    }

    public ArrayList<LatestFaceToFaceDayScheduleModel> getLatestFaceToFaceDayScheduleTables() {
        return latestFaceToFaceDayScheduleTables;
    }

    public void setLatestFaceToFaceDayScheduleTables(ArrayList<LatestFaceToFaceDayScheduleModel> latestFaceToFaceDayScheduleTables) {
        this.latestFaceToFaceDayScheduleTables = latestFaceToFaceDayScheduleTables;
    }

    /**
     * How many users liked the doctor's video, how many shared it, and whether this user likes it
     * (a like is a follow: the attention flag).
     */
    private int likeNum;
    private int shareNum;

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    /**
     * Returns attention, so liking and following are one state; there is no setLike, and likeNum
     * is not updated when the flag changes, so callers adjust the count themselves.
     */
    public boolean isLike() {
        return attention;
    }

    /** The doctor's introduction, his hospital's grade badge and address (as the server sends them; the older doctor screens read them). */
    private String doctorIntroduction;
    /**
     * Held apart from hospitalGrade; setting one does not change the other.
     */
    private String hospitalGradImgUrl;
    private String hospitalAddress;

    public String getDoctorIntroduction() {
        return doctorIntroduction;
    }

    public void setDoctorIntroduction(String doctorIntroduction) {
        this.doctorIntroduction = doctorIntroduction;
    }

    public String getHospitalGradImgUrl() {
        return hospitalGradImgUrl;
    }

    public void setHospitalGradImgUrl(String hospitalGradImgUrl) {
        this.hospitalGradImgUrl = hospitalGradImgUrl;
    }

    public String getHospitalAddress() {
        return hospitalAddress;
    }

    public void setHospitalAddress(String hospitalAddress) {
        this.hospitalAddress = hospitalAddress;
    }

    /** The user's last consultation with the doctor, as the older doctor list reads it with him. */
    private java.io.Serializable lastPreOrder;

    /**
     * Typed only as Serializable, so any serializable object can be stored; callers cast to the
     * type they expect, and a wrong cast fails with ClassCastException.
     */
    public java.io.Serializable getLastPreOrder() {
        return lastPreOrder;
    }

    public void setLastPreOrder(java.io.Serializable lastPreOrder) {
        this.lastPreOrder = lastPreOrder;
    }

    /**
     * As the older public-order doctor list gives them: the mark (1 = distinguished, otherwise
     * recommended), the visit's offer price and usual price (null when none), and the patients the
     * doctor has served.
     */
    private int marker;
    /**
     * Boxed so the value can be null; unboxing a null into a double throws NullPointerException,
     * so double p = getPrice() fails when no price was set, and a null check must come first.
     */
    private Double price;
    private Double needPrice;
    private int serviceNumber;

    /**
     * Any value but 1 counts as recommended, including the default 0 of a doctor never given a
     * marker.
     */
    public int getMarker() {
        return marker;
    }

    public void setMarker(int marker) {
        this.marker = marker;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getNeedPrice() {
        return needPrice;
    }

    public void setNeedPrice(Double needPrice) {
        this.needPrice = needPrice;
    }

    public int getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(int serviceNumber) {
        this.serviceNumber = serviceNumber;
    }
}
