/*
 * Holds a doctor's avatar and name as a plain mutable bean with getters and setters and no checks,
 * so either field may stay null.
 */
package com.calrevan.client.entity;

public class Dynamic {
    private String doctorAvatar;
    private String doctorName;

    public String getDoctorAvatar() {
        return this.doctorAvatar;
    }

    public String getDoctorName() {
        return this.doctorName;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }
}
