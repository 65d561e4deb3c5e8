/*
 * Carries the extension data of a reservation review-back message as two mirrored halves, one for
 * the agree outcome and one for the refuse outcome. Each half has a record id, a status, a message
 * id, and text and image strings for the doctor and the user. Accessors store values unchanged,
 * and a new object holds 0 and null everywhere. The type field is a plain int, and nothing in this
 * class links it to which half is filled.
 */
package com.calrevan.client.entity;

import java.io.Serializable;

public class OrderReservationReviewBackExtMsg implements Serializable {
    /**
     * These are the only two type values named here; setType accepts any int without checking it.
     */
    public static final int TYPE_0 = 0;
    public static final int TYPE_1 = 1;
    /**
     * Agree half. Each of these fields has its own setter and none is derived from another, so a
     * caller filling the agree outcome must set every field.
     */
    private long agreeReservationReviewBackId;
    private int agreeReservationReviewBackStatus;
    private long agreeMessageId;
    /**
     * Mirrors the agree fields one for one. Code that copies or clears one half must also handle
     * the matching fields of the other half.
     */
    private long refuseReservationReviewBackId;
    private int refuseReservationReviewBackStatus;
    private long refuseMessageId;

    /**
     * Doctor and user text and image strings for both outcomes. They stay null until set, so
     * display code has to allow for null.
     */
    private String doctorAgreeTextInfo;
    private String userAgreeTextInfo;
    private String doctorRefuseTextInfo;
    private String userRefuseTextInfo;
    private String doctorRefuseTextImg;
    private String userAgreeTextImg;
    private String doctorAgreeTextImg;
    private String userRefuseTextImg;
    /**
     * Defaults to 0, which equals TYPE_0, so an object that was never given a type reads as
     * TYPE_0.
     */
    private int type;


    public long getAgreeReservationReviewBackId() {
        return agreeReservationReviewBackId;
    }

    public void setAgreeReservationReviewBackId(long agreeReservationReviewBackId) {
        this.agreeReservationReviewBackId = agreeReservationReviewBackId;
    }

    public int getAgreeReservationReviewBackStatus() {
        return agreeReservationReviewBackStatus;
    }

    public void setAgreeReservationReviewBackStatus(int agreeReservationReviewBackStatus) {
        this.agreeReservationReviewBackStatus = agreeReservationReviewBackStatus;
    }

    public long getAgreeMessageId() {
        return agreeMessageId;
    }

    public void setAgreeMessageId(long agreeMessageId) {
        this.agreeMessageId = agreeMessageId;
    }

    public String getUserAgreeTextInfo() {
        return userAgreeTextInfo;
    }

    public void setUserAgreeTextInfo(String userAgreeTextInfo) {
        this.userAgreeTextInfo = userAgreeTextInfo;
    }

    public String getDoctorAgreeTextInfo() {
        return doctorAgreeTextInfo;
    }

    public void setDoctorAgreeTextInfo(String doctorAgreeTextInfo) {
        this.doctorAgreeTextInfo = doctorAgreeTextInfo;
    }

    public long getRefuseReservationReviewBackId() {
        return refuseReservationReviewBackId;
    }

    public void setRefuseReservationReviewBackId(long refuseReservationReviewBackId) {
        this.refuseReservationReviewBackId = refuseReservationReviewBackId;
    }

    public int getRefuseReservationReviewBackStatus() {
        return refuseReservationReviewBackStatus;
    }

    public void setRefuseReservationReviewBackStatus(int refuseReservationReviewBackStatus) {
        this.refuseReservationReviewBackStatus = refuseReservationReviewBackStatus;
    }

    public long getRefuseMessageId() {
        return refuseMessageId;
    }

    public void setRefuseMessageId(long refuseMessageId) {
        this.refuseMessageId = refuseMessageId;
    }

    public String getUserRefuseTextInfo() {
        return userRefuseTextInfo;
    }

    public void setUserRefuseTextInfo(String userRefuseTextInfo) {
        this.userRefuseTextInfo = userRefuseTextInfo;
    }

    public String getDoctorRefuseTextInfo() {
        return doctorRefuseTextInfo;
    }

    public void setDoctorRefuseTextInfo(String doctorRefuseTextInfo) {
        this.doctorRefuseTextInfo = doctorRefuseTextInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The image accessors come after type rather than next to their text counterparts. Each image
     * field pairs with the text field that has the same role and outcome.
     */
    public String getDoctorRefuseTextImg() {
        return doctorRefuseTextImg;
    }

    public void setDoctorRefuseTextImg(String doctorRefuseTextImg) {
        this.doctorRefuseTextImg = doctorRefuseTextImg;
    }

    public String getUserAgreeTextImg() {
        return userAgreeTextImg;
    }

    public void setUserAgreeTextImg(String userAgreeTextImg) {
        this.userAgreeTextImg = userAgreeTextImg;
    }

    public String getDoctorAgreeTextImg() {
        return doctorAgreeTextImg;
    }

    public void setDoctorAgreeTextImg(String doctorAgreeTextImg) {
        this.doctorAgreeTextImg = doctorAgreeTextImg;
    }

    public String getUserRefuseTextImg() {
        return userRefuseTextImg;
    }

    public void setUserRefuseTextImg(String userRefuseTextImg) {
        this.userRefuseTextImg = userRefuseTextImg;
    }
}
